/*
 * Logs a blocker emoji event with the given analytics value. The logging call runs inside the
 * analytics repository's own coroutine context, and the caller suspends until it finishes.
 */
package conversations.dummy

import analytics2.LogDummyBlockerEmojiContinuation
import app.analytics2.AnalyticsValue
import kotlinx.coroutines.withContext

suspend fun CommonUnlockProfileViewModel.sendBlockerEmojiAnalytics(analyticsValue: AnalyticsValue) {
    withContext(
        registerWithPhoneAnalyticsRepository.coroutineContext
    ) { LogDummyBlockerEmojiContinuation(registerWithPhoneAnalyticsRepository, analyticsValue)() }
}
