/*
 * Unfollows a companion by collecting the repository's result flow on the IO dispatcher and
 * reporting the outcome through uiState. On success it clears the cached publications and emits
 * Unfollow. Any other result emits an Error with a message from AppUtils.
 */
package app.companions4

import androidx.lifecycle.viewModelScope
import app.util2.AppUtils
import com.telvero.android.domain.Resource
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

internal suspend fun CompanionViewModel.unfollow(
    companionId: String,
    companionName: String
) {
    val viewModel = this
    repositories.dispatcher(companionId).flowOn(dispatchers.ioDispatcher)
        .collect {
            when (it) {
                is Resource.Success -> {
                    // Analytics runs in its own coroutine so that it does not hold up the state
                    // update.
                    viewModel.viewModelScope.launch {
                        viewModel.sendPathFollowStopAnalyticsJob(companionName)
                    }
                    publications.clear()
                    uiState.value = CompanionEvent2.Unfollow(companionId)
                }

                else -> {
                    uiState.value = CompanionEvent2.Error(AppUtils.getErrorMessage(it), false)
                }
            }
        }
}
