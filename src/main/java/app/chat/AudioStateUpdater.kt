/*
 * For a list position, works out whether that chat item is an audio message that is playing and
 * what its file id is, and passes both to AudioPlayingStateCallback.
 */
package app.chat

import com.telvero.android.conversations.chat.ChatFragment
import com.telvero.android.domain.messaging.model.ChatItem
import com.telvero.android.domain.messaging.model.PlayerState

internal class AudioStateUpdater(
    private val fragment: ChatFragment
) : (Int) -> Unit {
    override fun invoke(position: Int) {
        val vm = fragment.viewModel
        val callback = AudioPlayingStateCallback(vm)
        val messages = vm.messages.value.orEmpty()
        // A position outside the list, such as 5 in a list of 3, reports not playing with no id.
        if (position !in messages.indices) {
            callback(false, null)
        } else {
            val audio = messages[position] as? ChatItem.Audio
            if (audio == null) {
                callback(false, null)
            } else {
                callback(audio.audioPlayingState == PlayerState.PLAYING, audio.file?.id)
            }
        }
    }
}
