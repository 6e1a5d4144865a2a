/*
 * Submits the rating panel. The RatingBar value is truncated to an Int (4.5 becomes 4) and sent
 * through the call view model's Blip response together with the activity's limited-call flag, and
 * then the activity finishes.
 */
package app.videocall

import android.widget.RatingBar
import app.binding.RatingPanelBinding
import com.telvero.android.video_calls.ui.RatingViewActivity

class RatingSubmitHandler(
    private val ratingBinding: RatingPanelBinding,
    private val activity: RatingViewActivity
) : (Unit) -> Unit {
    override fun invoke(p1: Unit) {
        (ratingBinding.contentHolder as RatingBar).rating.toInt().also { rating ->
            activity.callViewModel.sendBlipResponse(
                isAccepted = activity.isLimitedCall,
                durationExtension = "",
                extensionPrice = rating
            )
            activity.finish()
        }
    }
}
