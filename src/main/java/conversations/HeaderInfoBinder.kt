package conversations

import com.telvero.android.conversations.ConversationsFragment
import com.telvero.android.ui_components.widgets.Avatar
import conversations.menu.MainMenuUserInfo

/**
 * Updates the main menu header UI with the user's info.
 *
 * Renders:
 *  - The user's profile picture (both the top avatar and the menu header avatar).
 *  - The user's name in the menu header.
 *
 * @property fragment The owner fragment used to access view bindings.
 */
class HeaderInfoBinder(
    private val fragment: ConversationsFragment
) : (MainMenuUserInfo) -> Unit {
    override fun invoke(userData: MainMenuUserInfo) {
        // Both avatars get the same picture URL so the top bar and the menu header match.
        fragment.getBinding()
            .avatar
            .imageUrl =
            userData.pictureUrl
        (fragment.getBinding().menuHeader.avatar as Avatar).imageUrl =
            userData.pictureUrl
        fragment.getBinding().menuHeader.name.text = userData.firstName
    }
}
