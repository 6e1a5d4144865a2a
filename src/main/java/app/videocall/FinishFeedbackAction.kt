/*
 * No-argument callback that ends the feedback screen with RESULT_OK, used as the sent dialog's OK
 * action.
 */
package app.videocall

import android.app.Activity

import com.telvero.android.video_calls.ui.FeedbackActivity

class FinishFeedbackAction(
    private val activity: FeedbackActivity
) : () -> Unit {
    override fun invoke() {
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }
}
