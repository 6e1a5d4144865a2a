package app.videocall

import analytics2.LogBlipReviewValueContinuation
import analytics2.VideoReviewRegularContinuation
import androidx.emoji2.text.i_2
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
        // A null stars value is sent as the string "null".
        params.add(AnalyticsParam.VIDEO_CALL_REVIEW_STARS to stars.toString())
        // Exactly one event is logged: the Blip review event when isGoogleReview is true, else the
        // regular one.
        if (isGoogleReview) {
            with(viewModel.analytics) {
                i_2.L(dispatcher(), LogBlipReviewValueContinuation(this, params, null))
            }
            return
        }
        with(viewModel.analytics) {
            i_2.L(dispatcher(), VideoReviewRegularContinuation(this, params, null))
        }
    }
}
