package app.chat

import app.messaging3.UpdateAudioItemsCoroutine
import com.telvero.android.domain.messaging.model.PlayerState
import kotlinx.coroutines.withContext

internal class UpdateAudioItemsJob(
    private val viewModel: ChatViewModel,
    private val audioId: Int?,
    private val playerState: PlayerState,
    private val position: Double,
) {

    suspend fun execute() {
        // Items are rebuilt on the repository's context. messages is then assigned once, with
        // the whole rebuilt list.
        val chatItems = withContext(viewModel.chatInteractor.coroutineContext) {
            UpdateAudioItemsCoroutine(
                interactor = viewModel.chatInteractor,
                fileId = audioId,
                playerState = playerState,
                playbackPosition = position,
            )()
        }
        viewModel.messages.value = chatItems
    }
}
