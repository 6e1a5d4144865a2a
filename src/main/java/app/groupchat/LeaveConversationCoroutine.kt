package app.groupchat

import com.telvero.android.domain.Resource
import app.ui.LiveEventUtils
import app.messaging3.leaveConversationCoroutine

internal suspend fun LeaveConversationCoroutine(
    viewModel: GroupChatDetailViewModel,
    conversationId: Int,
    currentUserId: Int
) {
    // Blocks StartLeavingConversationCoroutine from launching a second leave until this one
    // finishes. It is cleared on both outcomes.
    viewModel.loaded = true
    val result = leaveConversationCoroutine(viewModel.chatRepository, conversationId)
    if (result is Resource.Success) {
        LiveEventUtils.fire(viewModel.completionEvent)
        LiveEventUtils.fire(viewModel.errorEvent)
        val list = viewModel.membersLiveData.value
        // drop the spacer and the row of the user who left
        viewModel.membersLiveData.value = list?.filter {
            !(it == ChatDetailItem.Spacer || it is ChatDetailItem.Participant && it.id == currentUserId)
        }?.map {
            when (it) {
                is ChatDetailItem.ParticipantCountHeader -> {
                    ChatDetailItem.ParticipantCountHeader(it.count)
                }
                else -> it
            }
        }
    } else {
        // Failure fires completion and loading events instead of changing the list.
        LiveEventUtils.fire(viewModel.completionEvent)
        LiveEventUtils.fire(viewModel.loadingEvent)
    }
    viewModel.loaded = false
}
