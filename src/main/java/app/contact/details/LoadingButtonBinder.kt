package app.contact.details

import com.telvero.android.R
import com.telvero.android.conversations.contact.UpdateContactDetailsFragment
import com.telvero.android.ui_components.widgets.LoadingButton

class LoadingButtonBinder(
    private val fragment: UpdateContactDetailsFragment
) : (Boolean) -> Unit {
    override fun invoke(isLoading: Boolean) {
        // Passes the loading flag to the save button on every change.
        fragment.requireView().findViewById<LoadingButton>(R.id.upd_nickname_btn_save).setLoading(isLoading)
    }
}
