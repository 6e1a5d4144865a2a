package app.groupchat

import ai.brarelio.ar.g
import com.telvero.android.R
import com.telvero.android.conversations.chat.groupdetail.UpdateGroupNameFragment
import com.telvero.android.ui_components.widgets.LoadingButton

class LoadingButtonBinder(private val fragment: UpdateGroupNameFragment) : (Boolean) -> Unit {
    /**
     * The nullable cast passes null when the view is not cached, but throws ClassCastException for
     * a view of another type.
     */
    override fun invoke(value: Boolean) {
        // Shows the loading state on the save button
        g.j(
            value,
            "isLoading",
            fragment.findCachedViewById(R.id.upd_groupname_btn_save) as LoadingButton?
        )
    }
}
