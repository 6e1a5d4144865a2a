package conversations

import androidx.compose.ui.platform.z2_2
import com.telvero.android.conversations.ConversationsFragment
import conversations.menu.MenuAction

class ConversationsRefreshAction(
    private val fragment: ConversationsFragment
) : Function0<Unit> {
    /**
     * Notifies viewModel first, then tells companionsViewModel that the Profile menu entry was
     * clicked.
     */
    override fun invoke() {
        with(fragment) {
            viewModel.onProfileClicked()
            z2_2.U(Y(), 6)
            companionsViewModel.onClick(MenuAction.Profile)
        }
    }
}
