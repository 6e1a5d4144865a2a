package conversations

import android.view.View
import com.telvero.android.conversations.ConversationsFragment
import state.MainUiState

private fun ConversationsFragment.handleConversationsState(state: MainUiState) {
    binding.loaderConversations.visibility = if (state is MainUiState.Loading) View.VISIBLE else View.GONE
    binding.btnReloadConversations.visibility = if (state is MainUiState.Error) View.VISIBLE else View.GONE
    // Unlike companions, this list becomes GONE outside Success and Idle, freeing its space.
    binding.rvConversations.visibility =
        if (state is MainUiState.Success || state is MainUiState.Idle) View.VISIBLE else View.GONE
    // Only Idle shows the swipe-refresh spinner.
    binding.swipeRefresh.isRefreshing = (state is MainUiState.Idle)

    if (state is MainUiState.Success) {
        conversationAdapter.submitList(state.items)
    }
}
