/*
 * Fetches the conversation through the members repository and toggles the loading flag around the
 * call. On success it maps the current user, the group name and the chat's users into detail rows
 * for the members list. On failure it fires the completion and loading events.
 */
package app.groupchat

import com.telvero.android.domain.Resource
import mappers.ChatDetailMapper
import app.ui.LiveEventUtils

internal suspend fun LoadChatMembersCoroutine(
    viewModel: GroupChatDetailViewModel,
    conversationId: Int,
    currentUserId: Int
) {
    viewModel.loadingLiveData.value = true
    val chat = viewModel.membersRepository.removeContact(conversationId)
    viewModel.loadingLiveData.value = false
    if (chat is Resource.Success) {
        val chat = chat.value
        var groupChatDetailItems = ChatDetailMapper.map(
            currentUserId,
            viewModel.currentUserName,
            chat.getPreferGroupName(currentUserId),
            chat.users
        )
        viewModel.membersLiveData.value = groupChatDetailItems
    } else {
        LiveEventUtils.fire(viewModel.completionEvent)
        LiveEventUtils.fire(viewModel.loadingEvent)
    }
}
