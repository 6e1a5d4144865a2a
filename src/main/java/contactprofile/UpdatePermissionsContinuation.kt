/*
 * Applies a child permission toggle from the profile screen to the profile of
 * ContactProfileViewModel. The function starts a coroutine, calls the grant function matching the
 * permission with contactProfile.id and the new state, and for SEND_INVITATION, MAKE_VIDEO_CALL
 * and FOLLOW_PATH also sends an analytics event through mergeAccount.
 */
package contactprofile

import androidx.lifecycle.viewModelScope

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam

import kotlinx.coroutines.launch

fun ContactProfileViewModel.updatePermissions(permission: ContactProfileItem.ChildActionType, isChecked: Boolean) {
    // The work runs in viewModelScope, so it is cancelled when the ViewModel is cleared.
    viewModelScope.launch {
        when (permission) {
            ContactProfileItem.ChildActionType.SEND_INVITATION -> {
                grantKidInvitationPermission(contactProfile.id, isChecked)
                // The event is sent after the grant call returns, with isChecked.toString() giving
                // "true" or "false" as the permission value.
                mergeAccount.sendEventWithPath(AnalyticsEvent.INVITATION_PERMISSION_CHILD, AnalyticsParam.PERMISSION, isChecked.toString())
            }
            ContactProfileItem.ChildActionType.MAKE_VIDEO_CALL -> {
                grantKidMakeVideoCallPermission(contactProfile.id, isChecked)
                mergeAccount.sendEventWithPath(AnalyticsEvent.CALL_PERMISSION_CHILD, AnalyticsParam.PERMISSION, isChecked.toString())
            }
            ContactProfileItem.ChildActionType.FOLLOW_PATH -> {
                grantKidFollowPathPermission(contactProfile.id, isChecked)
                mergeAccount.sendEventWithPath(AnalyticsEvent.FOLLOW_PATH_PERMISSION_CHILD, AnalyticsParam.PERMISSION, isChecked.toString())
            }
            // Presence and typing toggles only call their grant function and send no analytics
            // event.
            ContactProfileItem.ChildActionType.PRESENCE_INDICATOR -> {
                grantPresenceIndicatorPermission(contactProfile.id, isChecked)
            }
            ContactProfileItem.ChildActionType.TYPING_INDICATOR -> {
                grantTypingIndicatorPermission(contactProfile.id, isChecked)
            }
        }
    }
}
