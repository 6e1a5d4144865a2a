package app.chat

import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import audiomessage.ChatAudioEvent
import com.telvero.android.conversations.chat.ChatFragment
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import transcoding.TranscodeEvent

/**
 * The chat screen's listener for SendMessageService's events (LiveDataRegistry channel 1): a
 * photo, video or voice note the service starts sending shows as a sending row, the service's
 * result turns that row into the sent message or a failed one, and a video the transcoder refuses
 * loses its row and shows why (retryEvent).
 */
class SendMediaEventObserver(private val fragment: ChatFragment) : Observer<Any> {

    /** The sending row is in place before the result replaces it, however fast the result comes. */
    private val inOrder = Mutex()

    override fun onChanged(value: Any) {
        val viewModel = fragment.viewModel
        when (value) {
            is ChatAudioEvent.Sent -> viewModel.viewModelScope.launch { inOrder.withLock { AddPendingMessage(viewModel, value.message)() } }
            is ChatAudioEvent.Loaded -> viewModel.viewModelScope.launch {
                inOrder.withLock {
                    FinalizePendingMessageCoroutine(viewModel, value.message, value.resource).run()
                    // The next media message gets its own sending row.
                    viewModel.selectedChatItem = null
                }
            }
            is ChatAudioEvent.Payload -> (value.payload as? TranscodeEvent.Failed)?.let { failed ->
                RemovePendingMessageCoroutine(viewModel).run()
                viewModel.messages.value = viewModel.chatInteractor.chatItemBuilder.buildDisplayList()
                viewModel.retryEvent.value = failed.error
            }
        }
    }
}
