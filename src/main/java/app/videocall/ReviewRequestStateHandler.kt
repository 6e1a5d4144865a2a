package app.videocall

import com.telvero.android.R
import com.telvero.android.domain.rating.model.ReviewRequestState
import com.telvero.android.video_calls.ui.RatingViewActivity

import app.binding.RatingPanelBinding
import dialogs.ErrorDialog
import dialogs.showDialogWithDefaults

class ReviewRequestStateHandler(
    private val binding: RatingPanelBinding,
    private val activity: RatingViewActivity
) : (ReviewRequestState) -> Unit {
    /**
     * Only Success and Error states show a dialog; any other state is ignored.
     */
    override fun invoke(state: ReviewRequestState) {
        if (state is ReviewRequestState.Success) {
            // Accepting starts the review flow with this Success state; declining falls back to
            // submitting the rating bar value.
            activity.showDialogWithDefaults(
                buttonDrawable = R.drawable.ic_check_white_48dp,
                circleDrawable = R.drawable.bg_oval_purple,
                bodyStr = R.string.rate_app_body,
                okStr = R.string.rate_app_btn_positive,
                cancelStr = R.string.rate_app_btn_negative,
                okCallback = ShowReviewDialogAction(activity, state),
                cancelCallback = SubmitRatingAction(binding, activity)
            )
        } else if (state is ReviewRequestState.Error) {
            ErrorDialog.show(activity.C(), ErrorDialogAction(activity))
        }
    }
}
