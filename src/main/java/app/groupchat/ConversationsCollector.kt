/*
 * Receives each conversation-list result, picks the chat whose id equals the view model's chatId,
 * and posts that chat's members to the view model's membersLiveData, mapped with the current
 * user's id and name and the chat's preferred group name.
 */
package app.groupchat

import com.telvero.android.domain.Resource
import com.telvero.android.domain.messaging.model.Conversation
import kotlinx.coroutines.flow.FlowCollector
import mappers.ChatDetailMapper

class ConversationsCollector(
    private val viewModel: GroupChatDetailViewModel
) : FlowCollector<Resource<List<Conversation>>> {
    override suspend fun emit(value: Resource<List<Conversation>>) {
        if (value is Resource.Success) {
            // Non-success results and a missing chat post nothing.
            val chat = value.value.find { it.id == viewModel.chatId }
            chat?.let {
                val userId = viewModel.currentUserId
                viewModel.membersLiveData.postValue(
                    ChatDetailMapper.map(
                        userId,
                        viewModel.currentUserName,
                        chat.getPreferGroupName(userId),
                        chat.users
                    )
                )
            }
        }
    }
}
