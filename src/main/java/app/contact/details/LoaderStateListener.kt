/*
 * Acts as a function object that passes each LoadResult to setState on the loader layout in the
 * fragment's view; requireView throws if the fragment has no view when it is called.
 */
package app.contact.details

import app.ui.LoadResult
import com.telvero.android.R
import com.telvero.android.conversations.contact.ContactDetailsFragment
import com.telvero.android.ui_components.caltalin.CaltaLinLayout

class LoaderStateListener(private val fragment: ContactDetailsFragment) :
    (LoadResult) -> Unit {
    override fun invoke(state: LoadResult) {
        with(fragment) {
            requireView()
                .findViewById<CaltaLinLayout>(R.id.contact_details_layout_loader)
                .setState(state)
        }
    }
}
