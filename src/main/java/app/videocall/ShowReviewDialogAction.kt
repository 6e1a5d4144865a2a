package app.videocall

import com.telvero.android.domain.rating.model.ReviewRequestState
import com.telvero.android.video_calls.ui.RatingViewActivity

class ShowReviewDialogAction(
    private val activity: RatingViewActivity,
    private val state: ReviewRequestState
) : () -> Unit {
    override fun invoke() {
        // The state must be Success or this cast throws; ReviewRequestStateHandler passes it from
        // its Success branch.
        val task = activity.reviewClient.value.launchReviewFlow(activity, (state as ReviewRequestState.Success).reviewInfo)
        // Once the review flow ends, the screen goes back to the caller.
        task.addOnCompleteListener { activity.returnToCaller() }
    }
}
