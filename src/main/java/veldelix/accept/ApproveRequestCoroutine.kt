package veldelix.accept

import com.telvero.android.domain.Resource
import app.ui.LiveEventUtils

suspend fun AcceptVeldeLixInvitationViewModel.approveRequest() {
    LiveEventUtils.update(loading, true)

    // A blank or whitespace-only message becomes null, so the repository never receives an empty
    // string.
    val defaultMessageText = messageText.value?.trim()?.takeIf { it.isNotEmpty() }

    val result = acceptRequestRepository.acceptInvitation(invitationCode, defaultMessageText)

    // Cleared before the result check, so loading resets on both success and failure.
    LiveEventUtils.update(loading, false)

    if (result !is Resource.Success) {
        LiveEventUtils.emit(resourceEvents, result)
        return
    }

    broadcastUpdatedInvitationCounts()
    senderNameEvents.value = senderName
    analytics.logAcceptPlgInviteComplete()
}
