/*
 * Declines the invitation. DeclineRequestAction launches declineRequest in the view model's scope,
 * which sends the decline with the stored code. On success it refreshes invitation counts, emits
 * the sender name and logs analytics.
 */
package veldelix.accept

import androidx.lifecycle.viewModelScope
import com.telvero.android.conversations.veldelix.accept.AcceptVeldeLixInvitationIntroFragment
import com.telvero.android.domain.Resource
import kotlinx.coroutines.launch
import analytics2.logDeclinePlgInviteContinuation
import app.signup3.DeclineVeldeLixInvitationContinuation
import app.ui.LiveEventUtils

class DeclineRequestAction(
    private val accept: AcceptVeldeLixInvitationIntroFragment
) : () -> Unit {

    override fun invoke() {
        val viewModel = accept.viewModel

        // viewModelScope ties the work to the ViewModel's lifetime rather than the fragment's.
        viewModel.viewModelScope.launch {
            viewModel.declineRequest()
        }
    }
}

suspend fun AcceptVeldeLixInvitationViewModel.declineRequest() {
    // Unlike approveRequest, this runs on the caller's dispatcher and never toggles loading.
    val result = DeclineVeldeLixInvitationContinuation(declineRepository, invitationCode)()

    // A failure skips the count refresh and analytics.
    if (result !is Resource.Success) {
        LiveEventUtils.emit(resourceEvents, result)
        return
    }

    broadcastUpdatedInvitationCounts()
    LiveEventUtils.emit(declinedEvents, senderName)
    analytics.logDeclinePlgInviteContinuation()
}
