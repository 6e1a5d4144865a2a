/*
 * Logs a profile-switch analytics event for the selected member, then exchanges tokens by role:
 * adults go through familyToAdultToken and kids through adultOrFamilyToChildToken.
 */
package app.signup.nav

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam
import com.telvero.android.domain.signup.model.FamilyMember

suspend fun _pinEntered(self: PinEntryViewModel2, memberId: Int?) {
    if (memberId == null) {
        return
    }
    // With no selected member, nothing is logged or exchanged.
    val selectedMember = self.selectedMember.value ?: return
    // Only ADULT maps to "parent"; every other role logs as "kid", including roles the when below
    // skips.
    val msType =
        if (selectedMember.role == FamilyMember.Role.ADULT) "parent" else "kid"
    self.analyticsTracker.sendEventWithPath(
        AnalyticsEvent.PROFILE_SWITCH_VIEW,
        AnalyticsParam.PROFILE_LOGIN,
        msType
    )
    when (selectedMember.role) {
        FamilyMember.Role.ADULT -> self.familyToAdultToken(
            selectedMember.id,
            memberId
        )

        FamilyMember.Role.KID -> self.adultOrFamilyToChildToken(
            selectedMember.id,
            memberId
        )

        else -> {}
    }
}
