/*
 * Runs one rename request. loading becomes true and the repository call runs on Dispatchers.IO. A
 * Success refreshes conversation subscribers and the chat repository before finished fires, any
 * other Resource is published to updateResult, and loading is then set back to false.
 */
package app.groupchat

import com.telvero.android.domain.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.ui.publish
import app.ui.updateValue
import app.messaging3.updateConversationNameCoroutine

internal suspend fun updateGroupName(
    viewModel: UpdateGroupNameViewModel,
    chatId: Int,
    groupName: String?
) {
    viewModel.loading.updateValue(true)
    val resource = withContext(
        Dispatchers.IO
    ) { updateConversationNameCoroutine(viewModel.repository, chatId, groupName) } as Resource<*>
    when (resource) {
        is Resource.Success -> {
            viewModel.leaveUseCase.refreshConversationsSubscribers()
            viewModel.repository.chatRepository.refresh()
            viewModel.finished.publish()
        }
        else -> viewModel.updateResult.publish(resource)
    }
    viewModel.loading.updateValue(false)
}
