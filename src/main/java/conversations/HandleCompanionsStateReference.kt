package conversations

import android.view.View
import com.telvero.android.conversations.ConversationsFragment
import app.state.UiState
import com.telvero.android.domain.companions.model.Companion

internal fun ConversationsFragment.handleCompanionsState(state: UiState<Companion>) {
    // Outside Success and Idle these become INVISIBLE, which still keeps their layout space.
    binding.btnExploreCompanionsRoot.visibility =
        if (state !is UiState.Success && state !is UiState.Idle) View.INVISIBLE else View.VISIBLE
    binding.loaderCompanions.visibility = if (state is UiState.Loading) View.VISIBLE else View.GONE
    binding.btnReloadCompanions.visibility = if (state is UiState.Error) View.VISIBLE else View.GONE
    binding.rvCompanions.visibility = if (state !is UiState.Success && state !is UiState.Idle) View.INVISIBLE else View.VISIBLE

    binding.swipeRefresh.isRefreshing = state is UiState.Idle

    if (state is UiState.Success) {
        val items = state.items

        // Scrolling waits for the commit callback, so it lands on the new first item. The list is
        // taken now: the diff may commit after the view (and its binding) is gone.
        val list = binding.rvCompanions
        companionAdapter.submitList(items) {
            list.scrollToPosition(0)
        }
    }
}
