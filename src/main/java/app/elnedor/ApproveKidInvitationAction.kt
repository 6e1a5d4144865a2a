package app.elnedor

import androidx.lifecycle.viewModelScope
import com.telvero.android.conversations.settings.elnedor.ContactKidInvitationsFragment
import kotlinx.coroutines.launch

/**
 * A deferred callback: the decline dialog's confirm button, which declines this one invitation.
 */
class ApproveKidInvitationAction(
    private val fragment: ContactKidInvitationsFragment,
    private val invitationId: String
) : () -> Unit {

    override fun invoke() {
        fragment.viewModel.viewModelScope.launch { fragment.viewModel.DeclineConfirmedContinuation(invitationId) }
    }
}
