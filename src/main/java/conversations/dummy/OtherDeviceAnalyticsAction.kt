/*
 * Logs through DummyOtherDeviceLogger, switching to the analytics tracker's coroutine context for
 * the call and suspending until it finishes.
 */
package conversations.dummy

import analytics2.DummyOtherDeviceLogger
import kotlinx.coroutines.withContext

class OtherDeviceAnalyticsAction(val viewModel: CommonUnlockProfileViewModel2) {
    suspend fun execute() {
        withContext(viewModel.analyticsTracker.coroutineContext) {
            DummyOtherDeviceLogger(viewModel.analyticsTracker).log()
        }
    }
}
