/*
 * Shows an OK dialog with a check icon saying the feedback was sent. Its OK action is
 * FinishFeedbackAction, which closes the screen with an OK result.
 */
package app.videocall

import com.telvero.android.R
import com.telvero.android.video_calls.ui.FeedbackActivity

import app.dialogs.showOkDialogDefault

class FeedbackSentDialogAction(
    private val activity: FeedbackActivity
) : (Unit) -> Unit {
    override fun invoke(unit: Unit) {
        activity.showOkDialogDefault(
            R.drawable.ic_check_white_48dp,
            R.drawable.shape_oval_purple,
            R.string.feedback_sent_title,
            R.string.feedback_sent_body,
            FinishFeedbackAction(activity)
        )
    }
}
