package app.signup

import kotlinx.coroutines.withContext

internal suspend fun SignupViewModel.EnterCodeStep() {
    val interactor = analytics
    // Suspends until logging finishes on the interactor's coroutine context.
    withContext(interactor.getCoroutineContext()) {
        interactor.logEnterCodeStep()
    }
}
