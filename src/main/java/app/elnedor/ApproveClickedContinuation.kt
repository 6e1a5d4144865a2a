package app.elnedor

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.analytics2.AnalyticsEvent

internal fun ContactKidInvitationsViewModel.approveClicked(invitationId: String) {
    viewModelScope.launch {
        approveKidInvitationRequest(invitationId)

        // Logged only after the approve request call returns.
        analytics.sendEventOnly(AnalyticsEvent.INVITATION_APPROVE_CHILD)
    }
}
