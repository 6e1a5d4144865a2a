/*
 * Logs reaching the repeat-PIN step, marking whether the current signup draft is a
 * VeldelixSignupDraft.
 */
package app.signup

import analytics2.LogRepeatPinStepCoroutine
import app.signup2.VeldelixSignupDraft

internal suspend fun SignupViewModel.onRepeatPinStepReachedCoroutine() {
        LogRepeatPinStepCoroutine(analytics, isVeldeLix = signUpInfo is VeldelixSignupDraft)()

}
