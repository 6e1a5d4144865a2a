/*
 * Turns a picked attachment Uri into a crop-photo navigation event set on the companions view
 * model's events.
 */
package com.telvero.android.conversations

import android.net.Uri
import conversations.menu.MainMenuEvent

class AttachmentUriHandler(private val fragment: ConversationsFragment) : (Uri, Int) -> Unit {

    override fun invoke(uri: Uri, requestCode: Int) = fragment.companionsViewModel.events.setValue(
        MainMenuEvent.NavigateToCropPhoto(uri)
    )
}
