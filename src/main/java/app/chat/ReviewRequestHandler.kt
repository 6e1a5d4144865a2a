/*
 * Handles the result of a review request. An error shows the PLG request prompt. On success,
 * non-blank composer text launches app rating directly. Otherwise a dialog appears: its primary
 * button starts the review flow with this state, and its secondary button opens the feedback
 * screen.
 */
package app.chat

import com.telvero.android.conversations.chat.ChatFragment
import com.telvero.android.domain.rating.model.ReviewRequestState
import com.telvero.android.R
import app.dialogs.showDialogFromFragment
import companions.PlgRequestListener
import dialogs.showPlgRequest

class ReviewRequestHandler(
    private val fragment: ChatFragment
) : (ReviewRequestState) -> Unit {
    override fun invoke(state: ReviewRequestState) {
        when (state) {
            is ReviewRequestState.Success -> {
                // Text made only of whitespace counts as empty, so it leads to the dialog.
                val hasText = fragment.bindingOf().chatComposer.getTextInput().text.isNotBlank()
                if (hasText) {
                    fragment.getViewModel().launchRateApp()
                } else {
                    fragment.showDialogFromFragment(
                        iconResId = R.drawable.ic_check_white_48dp,
                        iconBackgroundResId = R.drawable.bg_oval_purple,
                        titleResId = R.string.rate_app_body,
                        bodyResId = null,
                        buttonTitleResId = R.string.rate_app_btn_positive,
                        secondaryButtonTitleResId = R.string.rate_app_btn_negative,
                        primaryButtonAction = ReviewFlowInvoker(fragment, state),
                        secondaryButtonAction = SendFeedbackNavigation(fragment)
                    )
                }
            }

            is ReviewRequestState.Error -> {
                fragment.showPlgRequest(PlgRequestListener(fragment))
            }
        }
    }
}
