/*
 * Pauses the given audio ID through the fragment's composer view model; nothing else changes.
 */
package app.chat

import com.telvero.android.conversations.chat.ChatFragment

internal class SetAudioPlayingId(private val fragment:ChatFragment) : (Int) -> Unit{
    override fun invoke(audioPlayingId: Int) {
        val composerVM = fragment.composerViewModel
        composerVM.pause(audioPlayingId)
    }
}
