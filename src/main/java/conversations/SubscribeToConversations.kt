package conversations

import com.telvero.android.domain.Resource
import com.telvero.android.domain.messaging.model.Conversation
import com.telvero.android.domain.messaging.model.excludeCurrentUser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import app.state.UiState

/**
 * Use case that subscribes to the conversations stream from the messaging layer.
 *
 * Responsibilities:
 *  - Starts collecting the conversations flow provided by [ConversationsViewModel.pathStore].
 *  - Filters out the current user participant via [excludeCurrentUser].
 *  - Sorts participants using [ParticipantLeftComparator].
 *  - Publishes a [UiState] to [ConversationsViewModel.conversationsLive]: [UiState.Success]
 *    with the normalized list on success, or [UiState.Error] otherwise.
 *
 * @property viewModel The view model owning the live data and messaging dependencies.
 */
class SubscribeToConversations(
    private val viewModel: ConversationsViewModel
) {
    /**
     * Suspends for as long as the stream stays open. Each emission overwrites conversationsLive,
     * so the newest list replaces the one shown.
     */
    suspend operator fun invoke() {
        // The first fetch is a network call (the stored token read from the database), kept off
        // the main thread; the list is then collected here, where its live data is set.
        withContext(Dispatchers.IO) { viewModel.pathStore.subscribeConversations() }
            .collect(ConversationsCollector(viewModel))
    }

    private class ConversationsCollector(
        private val viewModel: ConversationsViewModel
    ) : FlowCollector<Resource<List<Conversation>>> {

        override suspend fun emit(value: Resource<List<Conversation>>) {
            // Every resource other than Success replaces the shown list with UiState.Error.
            if (value is Resource.Success) {
                // Participants are re-sorted per conversation through copy, so new conversation
                // objects are emitted rather than the originals being changed.
                // The add tile leads the grid: it opens the add sheet (invite, add a kid, group).
                viewModel.conversationsLive.value = UiState.Success(
                    items = listOf(ConversationListItem.NoConversation) + (
                        value.value
                            .excludeCurrentUser(currentUserId = viewModel.selectedId)
                            .map { conversation ->
                                conversation.copy(
                                    users = conversation.users.sortedWith(ParticipantLeftComparator())
                                )
                            }
                    ).map { ConversationMapper.toListItem(it, viewModel.selectedId) }
                )
            } else {
                viewModel.conversationsLive.value = UiState.Error
            }
        }
    }
}
