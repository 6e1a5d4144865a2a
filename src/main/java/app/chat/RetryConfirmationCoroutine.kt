/*
 * Carries out the choice made on a failed message's retry sheet. RETRY resends the item. On
 * success the composer switches to text mode for text items and to multimedia for the rest. Any
 * other result, including null, is stored in the view model's resource. DELETE removes the failed
 * item and writes the new list back to messages.
 */
package app.chat

import app.messaging3.FailedMessageDelete
import app.messaging3.resendMessageCoroutine
import app.ui.LiveEventUtils
import com.telvero.android.domain.Resource
import com.telvero.android.domain.messaging.model.ChatItem
import conversations.MessageRetrySheet

internal suspend fun retryConfirmation(
    retryDialog: MessageRetrySheet.RetryAction,
    viewModel: ChatViewModel,
    item: ChatItem
) {
    when (retryDialog) {
        MessageRetrySheet.RetryAction.RETRY -> {
            // Each message list the resend reports is written straight into messages.
            val resource = resendMessageCoroutine(item, viewModel.chatInteractor) {
                viewModel.messages.value = it
            }

            if (resource != null && resource is Resource.Success<*>) {
                val type = when (item) {
                    is ChatItem.Text -> ChatViewModel.ComposerMode.TEXT
                    else -> ChatViewModel.ComposerMode.MULTIMEDIA
                }
                LiveEventUtils.postEvent(
                    viewModel.composerMode,
                    type
                )
            } else {
                viewModel.resource.value = resource as Resource<*>?
            }
        }
        MessageRetrySheet.RetryAction.DELETE -> {
            // The delete object is built and then invoked at once.
            FailedMessageDelete(item, viewModel.chatInteractor) {
                viewModel.messages.value = it
            }()
        }
    }
}
