/*
 * Logs a call review's feedback text and star count to the view model's analytics. It picks the
 * blip review event for Google reviews and the regular review event otherwise.
 */
package app.videocall

import analytics2.LogBlipReviewValueContinuation
import analytics2.VideoReviewRegularContinuation
import kotlinx.coroutines.withContext
import app.analytics2.AnalyticsParam

class LogCallReviewValueCoroutine(
    private val feedback: String,
    private val stars: Int?,
    private val isGoogleReview: Boolean,
    private val viewModel: VideoCallMessageViewModel
) {
    suspend operator fun invoke() {
        val params: MutableList<Pair<AnalyticsParam, String>> = mutableListOf()
        params.add(AnalyticsParam.VIDEO_CALL_REVIEW_FEEDBACK to feedback)
        // A null star count is sent as the text "null", because toString is called on the nullable
        // Int.
        params.add(AnalyticsParam.VIDEO_CALL_REVIEW_STARS to stars.toString())
        if (isGoogleReview) {
            with(viewModel.analytics) {
                withContext(coroutineContext) { LogBlipReviewValueContinuation(this@with, params)() }
            }
            // Returning here keeps a Google review out of the regular review branch below.
            return
        }
        with(viewModel.analytics) {
            withContext(coroutineContext) { VideoReviewRegularContinuation(this@with, params) }
        }
    }
}
