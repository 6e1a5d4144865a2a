/*
 * Fetches the chat and takes the group name preferred for the current user along with the
 * wallpaper id. It posts both values as a pair to the name-changed event.
 */
package app.groupchat

import com.telvero.android.domain.Resource
import app.ui.LiveEventUtils

internal suspend fun SetChatWallpaperCoroutine(viewModel: GroupChatDetailViewModel) {
    var groupName = ""
    var wallpaperUrl = ""

    when (val chatResponse = viewModel.membersRepository.removeContact(viewModel.chatId)) {
        is Resource.Success -> {
            val chat = chatResponse.value
            groupName = chat.getPreferGroupName(viewModel.currentUserId)
            wallpaperUrl = chat.wallpaper.id
        }
        else -> {
        }
    }

    // The wallpaper id comes first, group name second.
    LiveEventUtils.post(viewModel.nameChangedEvent, Pair(wallpaperUrl, groupName))
}
