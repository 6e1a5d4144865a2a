/*
 * Function-typed observer that passes each loading flag to setLoading on the FeedbackActivity's
 * secondaryView.
 */
package app.videocall

import com.telvero.android.video_calls.ui.FeedbackActivity

class FeedbackLoadingHandler(private val activity: FeedbackActivity) : Function1<Boolean, Unit> {
    override fun invoke(loading: Boolean) {
        activity.binding.secondaryView.setLoading(loading)
    }
}
