/*
 * Verifies an emailed reset code for ResetPinCodeViewModel, showing loading during the call and
 * emitting the code on success or an error otherwise.
 */
package app.signup.nav

import com.telvero.android.domain.Resource
import app.ui.LiveEventUtils

suspend fun _nextClicked(self: ResetPinCodeViewModel, email: String?, code: String) {
    // Blank input returns before loading is set, so no event fires.
    if (email.isNullOrBlank() || code.isBlank()) return
    self.loading.value = true
    val result = self.verifyCode.execute(email, code)
    when (result) {
        is Resource.Success -> {
            // A success whose value is false means the code was rejected, and it is reported as a
            // 401 with the errUnusableLink key.
            if (result.value) {
                self.successEvent.value = code
            } else {
                LiveEventUtils.publish(
                    self.errorEvent,
                    Resource.ApiError<Nothing>(401, null, "errUnusableLink")
                )
            }
        }

        else -> LiveEventUtils.publish(self.errorEvent, result)
    }
    self.loading.value = false
}
