/*
 * Acts as a no-argument callback that, in order, sends ProfileClickedEvent to the fragment's
 * viewModel, stops the podcast player for its activity, and sends MenuAction.Profile to
 * companionsViewModel.
 */
package conversations

import app.helpers.AppHelpers
import com.telvero.android.conversations.ConversationsFragment
import conversations.menu.MenuAction

class ConversationsRefreshAction(
    private val fragment: ConversationsFragment
) : Function0<Unit> {
    override fun invoke() {
        with(fragment) {
            viewModel.onClick(ConversationsEvent.ProfileClickedEvent)
            AppHelpers.stopPodcastPlayer(requireActivity())
            companionsViewModel.onClick(MenuAction.Profile)
        }
    }
}
