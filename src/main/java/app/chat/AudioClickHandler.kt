/*
 * Handles a tap on an audio chat message by starting, pausing or resuming playback through the
 * composer view model's player. Messages still sending play their local file and are tracked by
 * trackLength. Sent messages stream by file id and are tracked by currentTrackId, after the
 * podcast player is stopped.
 */
package app.chat

import app.helpers.AppHelpers
import app.ui.LiveEventUtils
import app.util2.buildFileUrl
import com.telvero.android.conversations.chat.ChatFragment
import com.telvero.android.domain.messaging.model.ChatItem

internal class AudioClickHandler(
    private val fragment: ChatFragment
) : (ChatItem.Audio) -> Unit {
    override fun invoke(audioMessage: ChatItem.Audio) {
        if (audioMessage.isSending) {
            // Not uploaded yet, so play the local recording
            val audioViewModel = fragment.composerViewModel
            val itemId = audioMessage.id
            val filePath = audioMessage.localFilePath
            // A missing or empty local path cannot be played, so the stop event is fired instead.
            if (filePath == null || filePath.length == 0) {
                LiveEventUtils.trigger(audioViewModel.stopEvent)
            } else if (audioViewModel.trackLength == null || audioViewModel.trackLength != itemId) {
                audioViewModel.isLooping = true
                audioViewModel.trackLength = itemId
                audioViewModel.player.prepareAudio(filePath)
                audioViewModel.player.play()
            } else if (audioViewModel.player.isPlaying()) {
                audioViewModel.player.pause()
            } else {
                audioViewModel.player.play()
            }
        } else {
            // Stops podcast playback first so the two audio sources do not play at once.
            AppHelpers.stopPodcastPlayer(fragment.requireActivity())
            val audioViewModel = fragment.composerViewModel
            val itemId = audioMessage.file?.id
            if (itemId == null) {
                LiveEventUtils.trigger(audioViewModel.stopEvent)
            } else if (audioViewModel.currentTrackId == itemId) {
                if (audioViewModel.player.isPlaying()) {
                    audioViewModel.player.pause()
                } else {
                    audioViewModel.player.play()
                }
            } else {
                audioViewModel.isLooping = false
                audioViewModel.currentTrackId = itemId
                val url = buildFileUrl(null, itemId)
                url?.let { audioViewModel.player.downloadAudio(it, true) }
                audioViewModel.player.play()
            }
        }
    }
}
