/*
 * Builds a DummyGrownUpLogger over the analytics tracker and calls log.
 */
package conversations.dummy

import analytics2.DummyGrownUpLogger

internal suspend fun sendGrownUpClickAnalyticsCoroutine(viewModel: CommonUnlockProfileViewModel2) {
    DummyGrownUpLogger(viewModel.analyticsTracker).log()
}
