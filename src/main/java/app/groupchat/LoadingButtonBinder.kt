package app.groupchat

import android.view.View
import com.telvero.android.R
import com.telvero.android.conversations.chat.detail.UpdateGroupNameFragment
import com.telvero.android.ui_components.widgets.LoadingButton

class LoadingButtonBinder(private val fragment: UpdateGroupNameFragment) : (Boolean) -> Unit {
    /**
     * The nullable cast passes null when the view is absent, but throws ClassCastException for
     * a view of another type.
     */
    override fun invoke(value: Boolean) {
        // Shows the loading state on the save button
        (fragment.view?.findViewById<View>(R.id.upd_groupname_btn_save) as LoadingButton?)?.setLoading(value)
    }
}
