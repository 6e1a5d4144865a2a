/*
 * Loads the first page of publications for the companion in companionArgs and posts the outcome to
 * uiState. On success it appends the built items to the shared publications list, handles each
 * Actionable item's action once, launches dummy playback separately and fetches unread
 * publications. On failure it posts an error with retry set.
 */
package app.companions4

import androidx.lifecycle.viewModelScope
import app.util2.AppUtils
import com.telvero.android.domain.Resource
import com.telvero.android.domain.companions.model.Actionable
import com.telvero.android.domain.companions.model.Publications
import kotlinx.coroutines.launch

class LoadInitialPublications(
    private val viewModel: CompanionViewModel
) {
    suspend operator fun invoke() {
        val publicationsLiveData = viewModel.uiState

        val companionResult = viewModel.repositories.repository(
            viewModel.companionArgs.companionId, null
        )

        val companionEvent: CompanionEvent2 = if (companionResult !is Resource.Success<Publications>) {
            CompanionEvent2.Error(
                errorMessage = AppUtils.getErrorMessage(companionResult),
                retry = true
            )
        } else {
            viewModel.publications.apply {
                addAll(
                    viewModel.repositories.timestampStore.buildPublicationItems(
                        companionResult.value,
                        viewModel.companionArgs.companionAvatar, null
                    )
                )
            }.onEach { publicationItem ->
                if (publicationItem is Actionable) {
                    viewModel.handleAction(publicationItem.action)
                    // Clearing the action means a later pass over the same list, such as the one
                    // in LoadNewPublications, finds null here.
                    publicationItem.action = null
                }
            }

            if (viewModel.isDummy) viewModel.viewModelScope.launch { viewModel.playDummyPublications() }

            // This call's return value is the event posted on success, so that state comes from
            // the unread fetch rather than from the items just built.
            viewModel.fetchUnreadPublications()
        }

        publicationsLiveData.value = companionEvent
    }
}
