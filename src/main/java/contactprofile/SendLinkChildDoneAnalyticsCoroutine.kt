/*
 * Logs the link-child-done analytics event inside the coroutine context that the analytics object
 * itself supplies, suspending until logging returns.
 */
package contactprofile

import analytics2.logLinkChildDone
import kotlinx.coroutines.withContext

internal class SendLinkChildDoneAnalyticsCoroutine(
    private val viewModel: DummyMergeViewModel
) {
    suspend operator fun invoke() {
        withContext(viewModel.analytics.coroutineContext) {
            viewModel.analytics.logLinkChildDone()
        }
    }
}
