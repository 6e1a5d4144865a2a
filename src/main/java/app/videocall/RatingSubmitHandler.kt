package app.videocall

import android.widget.RatingBar
import app.binding.RatingPanelBinding
import com.telvero.android.video_calls.ui.RatingViewActivity

class RatingSubmitHandler(
    private val ratingBinding: RatingPanelBinding,
    private val activity: RatingViewActivity
) : (Unit) -> Unit {
    override fun invoke(p1: Unit) {
        (ratingBinding.ratingView as RatingBar).rating.toInt().also { rating ->
            (activity.viewModel.value as VideoCallMessageViewModel).sendBlipResponse(
                isAccepted = activity.isVideoCall.value as Boolean,
                durationExtension = "",
                extensionPrice = rating
            )
            // The activity finishes right after sendBlipResponse returns, in the same call.
            activity.finish()
        }
    }
}
