/*
 * Function-typed observer that copies each emitted flag onto the isEnabled property of the
 * FeedbackActivity's secondaryView.
 */
package app.videocall

import com.telvero.android.video_calls.ui.FeedbackActivity

class FeedbackSubmitEnabledHandler(private val activity: FeedbackActivity) :
    Function1<Boolean, Unit> {
    override fun invoke(enabled: Boolean) {
        activity.binding.secondaryView.isEnabled = enabled
    }
}
