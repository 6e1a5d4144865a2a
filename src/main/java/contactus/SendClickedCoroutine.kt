/*
 * Sends the feedback only when canSend holds exactly true; null or false does nothing.
 */
package contactus

import com.telvero.android.domain.auth.repository.model.FeedbackType

class SendClickedCoroutine(
        private val viewModel: SendFeedbackViewModel,
        private val feedbackType: FeedbackType,
        private val message: String
) {
    suspend fun run() {
        if (viewModel.canSend.value == true) {
            viewModel.sendFeedback(feedbackType, message)
        }
    }
}
