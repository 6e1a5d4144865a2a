/*
 * Hands each feedback send to SendFeedbackContinuation.
 */
package domain.auth.interactor

import app.auth2.AuthRepository
import com.telvero.android.domain.auth.repository.model.FeedbackType

/**
 * Sends the user's feedback through an AuthRepository.
 */
class AccountApiHolder(val api: AuthRepository) {
    /**
     * Each call builds a new continuation around this holder and runs it once.
     */
    suspend fun sendFeedback(feedbackType: FeedbackType, message: String) =
        SendFeedbackContinuation(this, feedbackType, message).invoke()
}
