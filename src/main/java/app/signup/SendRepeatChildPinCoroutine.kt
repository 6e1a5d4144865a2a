/*
 * Switches to the analytics coroutine context and logs through ChildRepeatPinLogger, passing
 * isRepeat as repeatLink. The caller suspends until logging returns.
 */
package app.signup

import analytics2.ChildRepeatPinLogger
import kotlinx.coroutines.withContext

// Logs the repeat child PIN analytics event
internal suspend fun sendRepeatChildPinCoroutine(
    viewModel: SignupViewModel,
    isRepeat: Boolean,
) {
    withContext(viewModel.analytics.coroutineContext) {
        ChildRepeatPinLogger(
            interactor = viewModel.analytics,
            repeatLink = isRepeat,
        ).logChildRepeatPin()
    }
}
