package app.signup

import app.signup2.VeldelixSignupDraft

internal suspend fun SignupViewModel.onRepeatPinStepReachedCoroutine() {
        // The co-parent flag is derived from the draft type rather than stored separately.
        analytics.logRepeatPinStep(isVeldeLix = signUpInfo is VeldelixSignupDraft)

}
