/*
 * Calls OnboardingAdultCodeContinuation on the analytics interactor within its coroutine context,
 * passing no Veldelix draft flag.
 */
package app.signup

import analytics2.OnboardingAdultCodeContinuation
import kotlinx.coroutines.withContext

internal suspend fun SignupViewModel.EnterCodeStep() {
    val interactor = analytics
    withContext(interactor.coroutineContext) {
        interactor.OnboardingAdultCodeContinuation()
    }
}
