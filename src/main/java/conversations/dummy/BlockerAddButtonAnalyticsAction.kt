/*
 * Logs the dummy blocker's add-button tap, tagged with the given button type, by running
 * LogDummyBlockerAddButtonContinuation on the subscription repository's coroutine context.
 */
package conversations.dummy

import analytics2.LogDummyBlockerAddButtonContinuation
import app.analytics2.AnalyticsValue
import kotlinx.coroutines.withContext

class BlockerAddButtonAnalyticsAction(
    val viewModel: DummyHomeViewModel,
    val buttonType: AnalyticsValue
) {
    suspend fun execute() {
        withContext(viewModel.subscriptionRepository.coroutineContext){
            LogDummyBlockerAddButtonContinuation(viewModel.subscriptionRepository, buttonType)()
        }
    }
}
