package conversations

import android.content.Intent
import android.view.View
import androidx.lifecycle.viewModelScope
import com.telvero.android.conversations.ConversationsFragment
import conversations.menu.MenuAction
import kotlinx.coroutines.launch

/**
 * Clicks of the home screen's header and drawer buttons: 0 the gift button (welcome gift),
 * 1 the marketplace button, 2 reload of the companions row, 3 the drawer's magic-code button,
 * 4 the drawer's logout button.
 */
class MainClickListener(
    private val fragment: ConversationsFragment,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        val viewModel = fragment.viewModel
        when (kind) {
            0 -> fragment.startActivity(Intent("com.telvero.jalrizo.open").setPackage(fragment.requireContext().packageName))
            1 -> {
                viewModel.viewModelScope.launch { viewModel.logMarketplaceClickEvent() }
                viewModel.events.value = ConversationsNavigationState.OpenMarketplaceEffect
            }
            2 -> viewModel.viewModelScope.launch { viewModel.refreshCompanionsSuspend() }
            3 -> fragment.companionsViewModel.onClick(MenuAction.Search)
            else -> {
                viewModel.viewModelScope.launch { viewModel.logLogoutEvent() }
                fragment.companionsViewModel.onClick(MenuAction.Logout)
            }
        }
    }
}
