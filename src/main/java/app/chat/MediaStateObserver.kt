/*
 * Turns chat audio events from a LiveData into view model calls. A sent event sends its message. A
 * received event that did not succeed refreshes the conversation and resends the message, and
 * every received event then reports the player state. A playing event's transcode result becomes a
 * send, a refresh, the default dialog or a retry event.
 */
package app.chat

import androidx.lifecycle.Observer
import com.telvero.android.conversations.chat.ChatFragment
import com.telvero.android.domain.Resource

class MediaStateObserver(
    private val fragment: ChatFragment
) : Observer<Any> {

    override fun onChanged(value: Any) {
        // Values that are not audio events are ignored.
        if (value is ChatAudioEvent) {
            val vm = fragment.getViewModel()
            when (value) {
                is ChatAudioEvent.Playing -> {
                    val result = value.payload ?: return
                    // A finished transcode with a result path is converted into a message and
                    // sent; a null path or a null payload does nothing.
                    if (result is TranscodeProgress.Done) {
                        val path = result.result ?: return
                        val message = path.convert()
                        vm.sendMessage(message)
                        return
                    }
                    if (result is TranscodeProgress.Error) {
                        if (result.error != null) {
                            vm.refreshConversation()
                        } else {
                            vm.resourceEvent.showDialogWithDefaults()
                        }
                        return
                    }
                    // A retryable failure refreshes when it carries a message and otherwise shows
                    // the default dialog; any other error kind is posted as a retry event.
                    if (result is TranscodeProgress.Failed) {
                        when (result.error) {
                            TranscodeError.RETRYABLE -> {
                                if (result.message != null) {
                                    vm.refreshConversation()
                                } else {
                                    vm.resourceEvent.showDialogWithDefaults()
                                }
                            }
                            else -> {
                                vm.retryEvent.postValue(result.error)
                            }
                        }
                    }
                }
                is ChatAudioEvent.Sent -> {
                    vm.sendMessage(value.message)
                }
                is ChatAudioEvent.Received -> {
                    if (value.resource !is Resource.Success) {
                        vm.refreshConversation()
                        vm.sendMessage(value.message)
                    }
                    vm.onPlayerStateChanged(value.message, value.resource)
                }
            }
        }
    }
}
