package contactprofile

import kotlinx.coroutines.withContext

internal class SendLinkChildDoneAnalyticsCoroutine(
    private val viewModel: DummyMergeViewModel
) {
    suspend operator fun invoke() {
        // Runs on the analytics object's own coroutine context instead of the caller's.
        withContext(viewModel.analytics.analyticsContext) {
            viewModel.analytics.linkChildDone()
        }
    }
}
