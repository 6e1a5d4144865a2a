package app.videocall

import android.app.Activity
import android.view.View
import com.telvero.android.video_calls.ui.FeedbackActivity

/**
 * The feedback screen's buttons by [action]. 0 closes it: after a review request it just returns
 * RESULT_OK; after a call the rating goes out without text. 1 sends the typed text: after a call
 * with the rating, after a review request as app feedback.
 */
class FeedbackClickHandler(private val activity: FeedbackActivity, private val action: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        with(activity) {
            val text = if (action == 0) null else binding.enterFeedbackView.text?.toString()
            if (isGoogleReview) {
                if (action == 0) {
                    setResult(Activity.RESULT_OK)
                    finish()
                } else {
                    viewModel.submitAppFeedback(text)
                }
                return
            }
            // The Blip response records whether the caller wrote feedback ("true") or closed.
            activityViewModel.sendBlipResponse(isLimited, (action != 0).toString(), ratingArgs.stars)
            viewModel.submitFeedback(isLimited, ratingArgs, text)
        }
    }
}
