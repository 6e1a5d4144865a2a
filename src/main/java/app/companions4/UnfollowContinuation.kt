package app.companions4

import androidx.lifecycle.viewModelScope
import com.telvero.android.domain.Resource
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

internal suspend fun CompanionViewModel.unfollow(
    companionId: String,
    companionName: String
) {
    val viewModel = this
    repositories.privateChat.unFollow(companionId).flowOn(dispatchers.unfollow)
        .collect {
            when (it) {
                is Resource.Success -> {
                    // Analytics is launched separately, so clearing publications and emitting
                    // Unfollow do not wait for it.
                    viewModel.viewModelScope.launch {
                        viewModel.sendPathFollowStopAnalytics(companionName)
                    }
                    publications.clear()
                    uiState.k(CompanionEvent2.Unfollow(companionId))
                }

                else -> {
                    uiState.k(CompanionEvent2.Error(it.getErrorMessage(), false))
                }
            }
        }
}
