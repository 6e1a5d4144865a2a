package conversations

import android.view.View
import androidx.lifecycle.viewModelScope
import com.telvero.android.conversations.ConversationsFragment
import conversations.menu.MenuAction
import kotlinx.coroutines.launch

/**
 * Clicks of the home screen's other buttons: 0 the drawer's edit-avatar button, 1 explore
 * companions, 2 reload of the conversations list, 3 the user's avatar (opens the drawer),
 * 4 the drawer's switch-accounts button.
 */
class SecondaryClickListener(
    private val fragment: ConversationsFragment,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        val viewModel = fragment.viewModel
        when (kind) {
            0 -> fragment.companionsViewModel.onClick(MenuAction.Club)
            1 -> {
                viewModel.viewModelScope.launch {
                    LogExploreCompanionsClick(viewModel)()
                    viewModel.switchOffNewlyAddedCompanionFlag()
                }
                viewModel.events.value = ConversationsNavigationState.OpenMarketplaceEffect
            }
            2 -> viewModel.refreshConversations()
            3 -> fragment.companionsViewModel.onClick(MenuAction.Home)
            else -> ConversationsRefreshAction(fragment)()
        }
    }
}
