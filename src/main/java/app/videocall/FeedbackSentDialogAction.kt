package app.videocall

import com.telvero.android.R
import com.telvero.android.video_calls.ui.FeedbackActivity

import app.dialogs.showOkDialogDefault

class FeedbackSentDialogAction(
    private val activity: FeedbackActivity
) : (Unit) -> Unit {
    override fun invoke(unit: Unit) {
        // Confirming this dialog runs FinishFeedbackAction, which returns RESULT_OK and closes the
        // feedback screen.
        activity.showOkDialogDefault(
            buttonIconId = R.drawable.ic_check_white_48dp,
            circleBackgroundId = R.drawable.shape_oval_purple,
            titleStr = R.string.feedback_sent_title,
            bodyStr = R.string.feedback_sent_body,
            okCallback = FinishFeedbackAction(activity)
        )
    }
}
