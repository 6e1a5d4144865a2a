package conversations

import android.view.View
import androidx.core.view.isVisible
import com.telvero.android.conversations.ConversationsFragment

/**
 * Toggles visibility of the switch accounts button in the menu header.
 *
 * When invoked, sets the visibility of that view based on the given boolean:
 *  - `true`  → [View.VISIBLE]
 *  - `false` → [View.GONE]
 *
 * @property fragment The owner fragment used to access its view binding.
 */
class SwitchAccountsVisibility(
    private val fragment: ConversationsFragment
) : (Boolean) -> Unit {
    override fun invoke(isOpen: Boolean) {
        // false sets GONE rather than INVISIBLE, so the button frees its space in the header.
        fragment.getBinding()
            .menuHeader
            .btnSwitchAccounts
            .isVisible =
            isOpen
    }
}
