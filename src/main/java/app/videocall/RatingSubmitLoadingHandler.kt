/*
 * Passes each loading flag to ratingBar, cast to LoadingButton; if the view is not a
 * LoadingButton, the cast throws ClassCastException.
 */
package app.videocall

import app.binding.RatingPanelBinding
import com.telvero.android.ui_components.widgets.LoadingButton

class RatingSubmitLoadingHandler(private val binding: RatingPanelBinding) :
    Function1<Boolean, Unit> {
    override fun invoke(loading: Boolean) {
        (binding.ratingBar as LoadingButton).setLoading(loading)
    }
}
