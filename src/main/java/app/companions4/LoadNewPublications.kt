/*
 * Fetches publications after afterId, appends them to the shared list and posts the result to
 * uiState. A trailing typing indicator is dropped first, and an empty reply returns without
 * posting anything. Actionable items are handled and then cleared. Before initialization, the last
 * index is sent to publicationCountEvents. The posted list is a copy in which answerable items are
 * disabled except at one index.
 */
package app.companions4

import app.util2.AppUtils
import com.telvero.android.domain.Resource
import com.telvero.android.domain.companions.model.Actionable
import com.telvero.android.domain.companions.model.Answerable
import com.telvero.android.domain.companions.model.PublicationItem

class LoadNewPublications(
    private val viewModel: CompanionViewModel,
    private val afterId: Int
) {
    suspend operator fun invoke() {

        // last() requires a non-empty list on entry, and the indicator is removed even if the
        // fetch later fails.
        if (viewModel.publications.last() is PublicationItem.TypingIndicator) viewModel.publications.removeAt(
            viewModel.publications.size - 1
        )

        val liveData = viewModel.uiState

        val result = viewModel.repositories.repository(
            companionId = viewModel.companionArgs.companionId,
            limit = afterId
        )

        val event = when (result) {
            is Resource.Success -> {
                // Returning here leaves uiState untouched, although the typing indicator is
                // already gone.
                if (result.value.userPublications.isEmpty()) return

                viewModel.publications.addAll(viewModel.repositories.timestampStore.buildPublicationItems(
                    result.value,
                    viewModel.companionArgs.companionAvatar,
                    if (viewModel.publications.isEmpty()) null else viewModel.publications.last().rawTime
                ))

                viewModel.publications.onEach { item ->
                    if (item is Actionable) {
                        viewModel.handleAction(item.action)
                        item.action = null
                    }
                }.let {
                    // Emitted only before initialization, and it carries the last item's index.
                    if (!(viewModel.isInitialized)) {
                        viewModel.publicationCountEvents.value = it.size - 1
                    }
                }

                // A new list is posted. Disabled entries are copies, so the stored items keep
                // their own answerable flag.
                CompanionEvent2.PublicationsReceived(
                    data = viewModel.publications.mapIndexed { index, item ->
                        // Every answerable publication except the one at the current index is switched off
                        if (item is Answerable && index != viewModel.countVisiblePublications()) {
                            // Only TextWithOptions and HtmlWithOptions are copied; any other
                            // Answerable passes through unchanged. For example, if
                            // countVisiblePublications() returns 3, an answerable item at index 3
                            // stays enabled and one at index 1 is disabled.
                            when (item) {
                                is PublicationItem.TextWithOptions -> item.copy(answerable = false)
                                is PublicationItem.HtmlWithOptions -> item.copy(answerable = false)
                                else -> item
                            }
                        } else item
                    }.toMutableList()
                )
            }
            else -> {
                CompanionEvent2.Error(
                    errorMessage = AppUtils.getErrorMessage(result),
                    retry = true
                )
            }
        }

        liveData.value = event
    }
}
