/*
 * Closes the feedback screen with an OK result when it is invoked with Unit, so the caller sees
 * success.
 */
package app.videocall

import android.app.Activity

import com.telvero.android.video_calls.ui.FeedbackActivity

class FeedbackCloseAction(
    private val activity: FeedbackActivity
) : (Unit) -> Unit {
    override fun invoke(unit: Unit) {
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }
}
