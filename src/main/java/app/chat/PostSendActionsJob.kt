/*
 * Applies a send result to the chat view model. Success only marks the chat as non-empty, while
 * any other result is published to resource, and the profanity error code is also logged to
 * analytics.
 */
package app.chat

import analytics2.InvalidWordContinuation
import androidx.lifecycle.viewModelScope
import app.ui.setLiveValue
import com.telvero.android.domain.Resource
import com.telvero.android.domain.messaging.model.MessageItem
import kotlinx.coroutines.launch

/**
 * Coroutine job that is run just after a message has been sent
 */
class PostSendActionsJob(
    private val result: Resource<MessageItem>,
    private val viewModel: ChatViewModel
) {

    fun run() {
        if (result is Resource.Success) {
            viewModel.isEmpty.setLiveValue(false)
        } else { // Error Sending
            // Only an ApiError whose code is errMessageContainsProfanity counts as profanity.
            // Every other non-success result takes the non-profanity path below.
            val isProfanity = result is Resource.ApiError && result.errorCode == "errMessageContainsProfanity"
            if(isProfanity) {
                // The analytics call is launched separately, so the resource and status updates
                // below do not wait for it.
                viewModel.viewModelScope.launch {
                    viewModel.analyticsInteractor.InvalidWordContinuation(viewModel.userType)
                }
            }

            viewModel.resource.value = result
            if (!isProfanity) {
                viewModel.isEmpty.setLiveValue(false)
            } else {
                // Profanity leaves isEmpty untouched and sets onlineStatus instead.
                viewModel.onlineStatus.value = true
            }
        }
    }
}
