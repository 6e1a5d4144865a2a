/*
 * Shows or hides the rating panel's ratingBar with an animated layout change.
 */
package app.videocall

import android.view.View
import android.view.ViewGroup
import androidx.transition.TransitionManager
import app.binding.RatingPanelBinding

class RatingSubmitVisibilityHandler(private val binding: RatingPanelBinding) :
    Function1<Boolean, Unit> {
    override fun invoke(visible: Boolean) {
        // This must come before the visibility change; a null transition makes TransitionManager
        // use its default animation.
        TransitionManager.beginDelayedTransition(binding.groupView as ViewGroup, null)
        // GONE also frees the view's layout space, which is the change the transition animates.
        binding.ratingBar!!.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
