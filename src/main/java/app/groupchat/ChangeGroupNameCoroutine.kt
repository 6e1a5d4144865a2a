/*
 * Loads the display name for the view model's chat and posts it to the title event.
 */
package app.groupchat

import app.ui.LiveEventUtils

internal suspend fun ChangeGroupNameCoroutine(viewModel: GroupChatDetailViewModel) {
    val displayName = viewModel.loadConversationName(
        viewModel.chatId
    )
    LiveEventUtils.post(viewModel.titleEvent, displayName)
}
