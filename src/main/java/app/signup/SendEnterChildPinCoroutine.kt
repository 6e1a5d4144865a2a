package app.signup

import analytics2.ChildEnterPinContinuation
import kotlinx.coroutines.withContext

// Logs the enter child PIN analytics event
suspend fun sendEnterChildPinCoroutine(
    viewModel: SignupViewModel,
    isRepeat: Boolean,
) {
    // Runs on the analytics context and returns once the event is logged.
    withContext(viewModel.analytics.coroutineContext) {
        viewModel.analytics.ChildEnterPinContinuation(isRepeat)
    }
}
