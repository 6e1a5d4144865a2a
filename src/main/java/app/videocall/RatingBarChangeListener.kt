package app.videocall

import android.widget.RatingBar
import app.binding.RatingPanelBinding
import com.telvero.android.video_calls.ui.RatingViewActivity

/**
 * The rating screen's star bar: the submit button shows once at least one star is set and hides
 * again when the rating goes back to zero.
 */
class RatingBarChangeListener(
    private val binding: RatingPanelBinding,
    private val activity: RatingViewActivity
) : RatingBar.OnRatingBarChangeListener {

    override fun onRatingChanged(ratingBar: RatingBar?, rating: Float, fromUser: Boolean) {
        RatingSubmitVisibilityHandler(binding)(rating > 0f)
    }
}
