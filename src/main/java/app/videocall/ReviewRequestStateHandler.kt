/*
 * Reacts to the outcome of a review request on the rating screen. On success it shows a dialog
 * whose main button starts the review flow through ShowReviewDialogAction and whose cancel action
 * submits the rating through SubmitRatingAction. On error it shows an oops dialog that returns to
 * the caller.
 */
package app.videocall

import com.telvero.android.R
import com.telvero.android.domain.rating.model.ReviewRequestState
import com.telvero.android.video_calls.ui.RatingViewActivity

import app.binding.RatingPanelBinding
import app.dialogs.showActionDialog
import app.dialogs.showExclamationDialog

class ReviewRequestStateHandler(
    private val binding: RatingPanelBinding,
    private val activity: RatingViewActivity
) : (ReviewRequestState) -> Unit {
    override fun invoke(state: ReviewRequestState) {
        if (state is ReviewRequestState.Success) {
            activity.showActionDialog(
                details = R.drawable.ic_check_white_48dp,
                sandBeige = R.drawable.bg_oval_purple,
                titleId = R.string.rate_app_body,
                buttonTextId = R.string.rate_app_btn_positive,
                secondaryButtonTextId = R.string.rate_app_btn_negative,
                action = ShowReviewDialogAction(activity, state),
                onCancelClickAction = SubmitRatingAction(binding, activity)
            )
        } else if (state is ReviewRequestState.Error) {
            // Any state other than Success or Error shows nothing.
            activity.showExclamationDialog(R.string.error_txt_oops, null) { activity.returnToCaller() }
        }
    }
}
