/*
 * Verifies a code for a link and turns the result into the view model's events and analytics.
 */
package app.dravetro

import analytics2.LogOnboardingAdultExpiredCode
import analytics2.LogOnboardingAdultInvalidCode
import app.helpers.AppHelpers
import app.ui.fire
import app.ui.postEvent
import app.ui.setEvent
import com.telvero.android.domain.Resource
import kotlinx.coroutines.delay

suspend fun CodeFragmentViewModel.verifyCode(code: String, link: String) {
    isLoading.postEvent(true)
    when (val result = verifyCode.execute(code, AppHelpers.prepareCode(link))) {
        is Resource.Success -> {
            // A Success holding false is reported as a 401 ApiError for an unusable link and
            // logged as an expired code.
            if (!result.value) {
                verifyResult.setEvent(Resource.ApiError<Boolean>(401, null, "errUnusableLink"))
                LogOnboardingAdultExpiredCode(analyticsInteractor)()
            } else {
                // A valid code fires verificationDone one second later; isLoading clears only
                // after that wait.
                delay(1000L)
                verificationDone.fire()
            }
        }
        is Resource.ApiError -> {
            verifyResult.setEvent(result)
            LogOnboardingAdultInvalidCode(analyticsInteractor, link)()
        }
        else -> {
            verifyResult.setEvent(result)
        }
    }
    isLoading.postEvent(false)
}
