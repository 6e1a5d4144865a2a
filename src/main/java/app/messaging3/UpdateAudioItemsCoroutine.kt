/*
 * Rebuilds the chat display list and marks one audio track as current. Audio items matching fileId
 * take the given player state and position, and every other audio item is reset to ENDED at 0.0.
 * Non-audio items pass through untouched. It is not a suspend function and runs on the caller's
 * thread.
 */
package app.messaging3

import com.telvero.android.domain.companions.model.PublicationItem
import com.telvero.android.domain.messaging.model.ChatItem
import com.telvero.android.domain.messaging.model.ChatMessage
import com.telvero.android.domain.messaging.model.PlayerState

class UpdateAudioItemsCoroutine(
    private val interactor: ChatInteractor,
    private val fileId: Int?,
    private val playerState: PlayerState,
    private val playbackPosition: Double
) {
    operator fun invoke(): List<ChatMessage> {
        return interactor.chatItemBuilder.buildDisplayList().map { item ->
            when (item) {
                is ChatItem.Audio -> {
                    // Chat audio matches by its file id or its own id; with fileId 42, an item
                    // whose file id is 42 takes playerState while one with id 7 becomes ENDED. A
                    // null fileId also matches an item with no file.
                    val targetIsAudio =
                        item.file?.id == fileId || item.id == fileId
                    item.copy(
                        isSending = item.isSending,
                        audioPlayingState = if (targetIsAudio) playerState else PlayerState.ENDED,
                        audioDurationPosition = if (targetIsAudio) playbackPosition else 0.0
                    )
                }

                is PublicationItem.Audio -> {
                    // Publication audio matches on its own id only.
                    val targetIsAudio = item.id == fileId
                    item.copy(
                        audioPlayingState = if (targetIsAudio) playerState else PlayerState.ENDED,
                        audioDurationPosition = if (targetIsAudio) playbackPosition else 0.0
                    )
                }

                else -> item
            } as ChatMessage
        }
    }
}
