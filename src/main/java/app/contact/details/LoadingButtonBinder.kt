package app.contact.details

import ai.brarelio.ar.g
import com.telvero.android.R
import com.telvero.android.conversations.contact.UpdateContactDetailsFragment
import com.telvero.android.ui_components.widgets.LoadingButton

class LoadingButtonBinder(
    private val fragment: UpdateContactDetailsFragment
) : (Boolean) -> Unit {
    override fun invoke(isLoading: Boolean) {
        // Passes the loading flag and the save button to g.j on every change.
        g.j(isLoading, "isLoading", fragment.findCachedViewById(R.id.upd_nickname_btn_save) as LoadingButton)
    }
}
