/*
 * Logs a blocker sticker-send event with the given analytics value. The logging call runs inside
 * the analytics repository's own coroutine context, and the caller suspends until it finishes.
 */
package conversations.dummy

import analytics2.LogDummyBlockerSendStickerCoroutine
import app.analytics2.AnalyticsValue
import kotlinx.coroutines.withContext

suspend fun CommonUnlockProfileViewModel.sendBlockerStickerAnalytics(analyticsValue: AnalyticsValue) {
    withContext(
        registerWithPhoneAnalyticsRepository.coroutineContext
    ) { LogDummyBlockerSendStickerCoroutine(registerWithPhoneAnalyticsRepository, analyticsValue)() }
}
