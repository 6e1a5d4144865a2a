/*
 * Accepts the invitation. It shows loading around an IO call with the optional message and the
 * stored code, then either emits the failure or refreshes counts, reports the sender name and logs
 * analytics.
 */
package veldelix.accept

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.telvero.android.domain.Resource
import analytics2.logAcceptPlgInviteContinuation
import app.signup3.AcceptVeldeLixInvitationCoroutine
import app.ui.LiveEventUtils

suspend fun AcceptVeldeLixInvitationViewModel.approveRequest() {
    LiveEventUtils.update(loading, true)

    // A blank or whitespace-only nickname is sent as empty.
    val defaultMessageText = messageText.value?.trim()?.takeIf { it.isNotEmpty() }

    val result = withContext(Dispatchers.IO) { AcceptVeldeLixInvitationCoroutine(acceptRequestRepository, defaultMessageText.orEmpty(), invitationCode)() }

    // Cleared before the result check, so loading also ends on failure.
    LiveEventUtils.update(loading, false)

    if (result !is Resource.Success) {
        LiveEventUtils.emit(resourceEvents, result)
        return
    }

    // Counts are saved before the sender name is posted and the event is logged.
    broadcastUpdatedInvitationCounts()
    senderNameEvents.value = senderName
    analytics.logAcceptPlgInviteContinuation()
}
