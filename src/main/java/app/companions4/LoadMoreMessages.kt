/*
 * Loads the page of publications before beforeId and inserts it at the top of the shared list. It
 * then posts either the whole list or an error with retry set to uiState. isLoading is true from
 * the start of the request until the event has been posted.
 */
package app.companions4

import app.util2.AppUtils
import com.telvero.android.domain.Resource

class LoadMoreMessages(
    private val viewModel: CompanionViewModel,
    private val beforeId: Int
) {

    suspend operator fun invoke() {

        viewModel.isLoading = true

        val liveData = viewModel.uiState

        val result = viewModel.repositories.repository(
            companionId = viewModel.companionArgs.companionId,
            offset = beforeId
        )

        val event = when (result) {
            is Resource.Success -> {
                // The first item is dropped before the page goes in, so the list must not be empty
                // here or removeAt throws.
                viewModel.publications.removeAt(0)

                // The new items are built against the rawTime of the current last item, read after
                // the removal.
                viewModel.publications.addAll(
                    0, viewModel.repositories.timestampStore.buildPublicationItems(
                        result.value,
                        viewModel.companionArgs.companionAvatar,
                        viewModel.publications.last().rawTime
                    )
                )

                CompanionEvent2.PublicationsReceived(
                    data = viewModel.publications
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

        viewModel.isLoading = false
    }
}
