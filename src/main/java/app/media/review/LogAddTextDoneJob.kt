/*
 * Logs a finished text edit on the overlayRenderer's coroutine context, suspending the caller
 * until the log returns.
 */
package app.media.review

import analytics2.LogAddTextDoneContinuation
import app.analytics2.AnalyticsValue
import kotlinx.coroutines.withContext

class LogAddTextDoneJob(private val viewModel: MediaReviewerViewModel, private val isPhoto: Boolean) {

    suspend fun execute() {
        withContext(
            viewModel.overlayRenderer.coroutineContext
        ) {
            // An isPhoto of false is always logged as video content.
            LogAddTextDoneContinuation(
                viewModel.overlayRenderer,
                content = if (isPhoto) AnalyticsValue.CONTENT_TYPE_PHOTO else AnalyticsValue.CONTENT_TYPE_VIDEO
            )()
        }
    }
}
