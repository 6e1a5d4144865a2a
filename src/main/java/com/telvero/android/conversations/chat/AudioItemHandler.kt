/*
 * Starts playback of a tapped audio publication item through the chat fragment's composer view
 * model.
 */
package com.telvero.android.conversations.chat

import com.telvero.android.domain.companions.model.PublicationItem

class AudioItemHandler(private val fragment: ChatFragment) : (PublicationItem.Audio) -> Unit {

    /**
     * When file is null, a null url is passed along with the id.
     */
    override fun invoke(audioItem: PublicationItem.Audio) =
        fragment.composerViewModel.play(audioItem.id, audioItem.file?.url)
}
