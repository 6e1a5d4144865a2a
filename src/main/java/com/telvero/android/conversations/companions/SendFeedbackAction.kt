/*
 * Opens the send-feedback screen from the companion fragment through
 * action_companion_to_sendFeedback, always passing FeedbackType.APP_REVIEW as the navigation
 * argument.
 */
package com.telvero.android.conversations.companions

import app.companions4.ActionCompanionToSendFeedback
import com.telvero.android.R
import com.telvero.android.domain.auth.repository.model.FeedbackType
import navargs.navigateToDirections
import androidx.navigation.fragment.findNavController

class SendFeedbackAction(
    private val companionFragment: CompanionFragment
) : Function0<Unit> {

    override fun invoke() {
        val feedbackType = FeedbackType.APP_REVIEW
        companionFragment.findNavController().navigateToDirections(
            R.id.action_companion_to_sendFeedback,
            ActionCompanionToSendFeedback(feedbackType)
        )
    }

}
