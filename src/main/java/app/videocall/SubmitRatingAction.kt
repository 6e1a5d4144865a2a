/*
 * Sends the rating bar's star value to the rating view model's ratingResultEvent, truncated to an
 * Int and paired with true.
 */
package app.videocall

import android.widget.RatingBar

import com.telvero.android.video_calls.ui.RatingViewActivity

import app.binding.RatingPanelBinding

class SubmitRatingAction(
    private val binding: RatingPanelBinding,
    private val activity: RatingViewActivity
) : () -> Unit {
    override fun invoke() {
        // For example, a rating of 4.5 is sent as 4 to true.
        activity.getRatingViewModel().ratingResultEvent.value = (binding.contentHolder as RatingBar).rating.toInt() to true
    }
}
