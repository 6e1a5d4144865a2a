/*
 * Turns an invitation link into one of four one-shot events that the forwarding screen reacts to.
 * handleInvitation launches ForwardInvitationJob, which pulls out the code and calls back into
 * handleInvite. handleInvite fetches the invitation on the IO dispatcher. It then checks in turn
 * that the fetch succeeded, that the invitation is active, and that a stored auth token exists and
 * belongs to an adult.
 */
package app.invitation.forward

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.signup3.GetVeldeLixInvitation
import app.ui.SingleLiveEvent
import app.ui.emit
import app.ui.trigger
import com.telvero.android.domain.Resource
import com.telvero.android.domain.auth.repository.model.AuthToken
import domain.auth.interactor.GetAuthTokenInteractor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Checks a co-parent invitation link and reports where it leads: accept, sign in with the code,
 * already used, or an error.
 */
class VeldeLixInvitationForwardViewModel(
    private val authRepository: GetAuthTokenInteractor,
    private val invitationRepository: GetVeldeLixInvitation
) : ViewModel() {

    /**
     * Carries the code, or null when the link itself is unusable. It is also emitted when there is
     * no token or the token is not an adult one.
     */
    val invalidCodeEvent = SingleLiveEvent<String?>()
    /**
     * Carries the invitation's ID, not the code taken from the link.
     */
    val acceptedEvent = SingleLiveEvent<String>()
    val inactiveEvent = SingleLiveEvent<Unit>()
    val resultEvent = SingleLiveEvent<Resource<*>>()

    /** The link's path goes to ForwardInvitationJob, which takes the code from a co-parent invitation path. */
    fun handleInvitation(link: String?) {
        // Only the URI path is kept, so the scheme, host and query are dropped before the prefix
        // check.
        viewModelScope.launch { ForwardInvitationJob(this@VeldeLixInvitationForwardViewModel, link?.let { Uri.parse(it).path }).run() }
    }

    suspend fun handleInvite(code: String) {
        val result = withContext(Dispatchers.IO) { invitationRepository.accountApi.getVeldeLixInvitation(code) }
        // Any non-success fetch result goes unchanged to resultEvent for the error dialog.
        if (result !is Resource.Success) {
            resultEvent.emit(result)
            return
        }
        val invitation = result.value
        if (!invitation.isActive) {
            inactiveEvent.trigger()
            return
        }
        // A missing token is treated like a non-adult one: the code is emitted on
        // invalidCodeEvent.
        val authToken = authRepository.getToken()
            ?: return invalidCodeEvent.emit(code)
        when (authToken.type) {
            AuthToken.Type.ADULT -> acceptedEvent.emit(invitation.id)
            else -> invalidCodeEvent.emit(code)
        }
    }
}
