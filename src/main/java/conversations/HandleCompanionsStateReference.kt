package conversations

import android.view.View
import com.telvero.android.conversations.ConversationsFragment
import state.MainUiState

private fun ConversationsFragment.handleCompanionsState(state: MainUiState) {
    // Outside Success and Idle these become INVISIBLE, which still keeps their layout space.
    binding.btnExploreCompanionsRoot.visibility =
        if (state !is MainUiState.Success && state !is MainUiState.Idle) View.INVISIBLE else View.VISIBLE
    binding.loaderCompanions.visibility = if (state is MainUiState.Loading) View.VISIBLE else View.GONE
    binding.btnReloadCompanions.visibility = if (state is MainUiState.Error) View.VISIBLE else View.GONE
    binding.rvCompanions.visibility = if (state !is MainUiState.Success && state !is MainUiState.Idle) View.INVISIBLE else View.VISIBLE

    binding.swipeRefresh.isRefreshing = state is MainUiState.Idle

    if (state is MainUiState.Success) {
        val items = state.items

        // Scrolling waits for the commit callback, so it lands on the new first item.
        companionAdapter.submitList(items) {
            binding.rvCompanions.scrollToPosition(0)
        }
    }
}
