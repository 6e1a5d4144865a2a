/*
 * Maps a conversations UI state onto the views: the loader shows only while Loading, the reload
 * button only on Error, and the list for Success or Idle.
 */
package conversations

import android.view.View
import com.telvero.android.conversations.ConversationsFragment
import app.state.UiState

internal fun ConversationsFragment.handleConversationsState(state: UiState<ConversationListItem>) {
    binding.loaderConversations.visibility = if (state is UiState.Loading) View.VISIBLE else View.GONE
    binding.btnReloadConversations.visibility = if (state is UiState.Error) View.VISIBLE else View.GONE
    // GONE rather than INVISIBLE, so the list gives up its space while loading or after an error.
    binding.rvConversations.visibility =
        if (state is UiState.Success || state is UiState.Idle) View.VISIBLE else View.GONE
    binding.swipeRefresh.isRefreshing = (state is UiState.Idle)

    // Only Success carries items, and they go to the adapter.
    if (state is UiState.Success) {
        conversationAdapter.submitList(state.items)
    }
}
