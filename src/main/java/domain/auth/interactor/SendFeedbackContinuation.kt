/*
 * Captures a feedback type and message, then on invoke submits them through the holder's api and
 * returns that call's result.
 */
package domain.auth.interactor

import com.telvero.android.domain.auth.repository.model.FeedbackType

class SendFeedbackContinuation(
    private val sendFeedback: AccountApiHolder,
    private val feedbackType: FeedbackType,
    private val message: String
) {
    suspend fun invoke() = sendFeedback.api.submitFeedback(feedbackType, message)
}
