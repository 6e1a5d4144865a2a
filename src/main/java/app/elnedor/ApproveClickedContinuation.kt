/*
 * Approves one invitation in the view model's scope, then sends the child-approval analytics event
 * once that call returns.
 */
package app.elnedor

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.analytics2.AnalyticsEvent

internal fun ContactKidInvitationsViewModel.approveClick(invitationId: String) {
    viewModelScope.launch {
        approveInvitation(invitationId)

        analytics.sendEventOnly(AnalyticsEvent.INVITATION_APPROVE_CHILD)
    }
}
