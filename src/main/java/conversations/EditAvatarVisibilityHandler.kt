/*
 * Shows the edit-avatar button when true; when false, GONE removes it from the layout.
 */
package conversations

import android.view.View
import com.telvero.android.conversations.ConversationsFragment

class EditAvatarVisibilityHandler(
    private val fragment: ConversationsFragment
) : (Boolean) -> Unit {
    override fun invoke(isVisible: Boolean) {
        fragment.getBinding().menuHeader.btnEditAvatar.visibility = if (isVisible) View.VISIBLE else View.GONE
    }
}
