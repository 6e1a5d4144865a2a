/*
 * Validates an email first locally, then remotely on the IO dispatcher, publishing the outcome
 * through the view model's one-shot events.
 */
package app.dravetro

import analytics2.onboardingInvalidEmailSuspend
import app.signup3.VerifyEmailContinuation
import app.ui.fire
import app.ui.postEvent
import app.ui.setEvent
import com.telvero.android.domain.Resource
import com.telvero.android.domain.interactor.validateEmailLocally
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun EmailFragmentViewModel.verifyEmail(email: String) {
    isLoading.postEvent(true)

    // Trimmed and lowercased in the root locale; this same value is validated, logged and sent.
    val emailInput = email.trim().lowercase(Locale.ROOT)

    val validateResult: Resource<Boolean> = validateEmailLocally(emailInput, "localEmailValidationSignUpContext")
    // Only an ApiError stops here: it is published and logged, and loading ends before the remote
    // check is made; any other local result continues.
    if (validateResult is Resource.ApiError) {
        verifyEmailResult.setEvent(validateResult)

        analyticsInteractor.onboardingInvalidEmailSuspend(emailInput)

        isLoading.postEvent(false)
        return
    }

    when (val result = withContext(Dispatchers.IO) { VerifyEmailContinuation(verifyEmail, emailInput)() }) {
        is Resource.Success -> {
            emailVerified.fire()
        }
        else -> {
            // Every non-Success remote result is forwarded as it is for the screen to show.
            verifyEmailResult.setEvent(result)
        }
    }
    isLoading.postEvent(false)
}
