/*
 * Logs that brushing is done on the overlayRenderer's coroutine context, suspending the caller
 * until the log returns.
 */
package app.media.review

import analytics2.LogBrushDoneContinuation
import app.analytics2.AnalyticsValue
import kotlinx.coroutines.withContext

class LogBrushDoneJob(private val viewModel: MediaReviewerViewModel, private val isPhoto: Boolean) {

    suspend fun execute() {
        withContext(
            viewModel.overlayRenderer.coroutineContext
        ) {
            // The content type is photo when isPhoto is true, else video.
            LogBrushDoneContinuation(
                viewModel.overlayRenderer,
                content = if (isPhoto) AnalyticsValue.CONTENT_TYPE_PHOTO else AnalyticsValue.CONTENT_TYPE_VIDEO
            )()
        }
    }
}
