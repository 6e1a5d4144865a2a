package app.chat

import com.telvero.android.conversations.chat.ChatFragment
import com.telvero.android.domain.rating.model.ReviewRequestState
import com.telvero.android.R

class ReviewRequestHandler(
    private val fragment: ChatFragment
) : (ReviewRequestState) -> Unit {
    override fun invoke(state: ReviewRequestState) {
        when (state) {
            is ReviewRequestState.Success -> {
                // Non-blank text in the composer skips the dialog and rates straight away.
                val hasText = fragment.bindingOf().chatComposer.getTextInput().text.isNotBlank()
                if (hasText) {
                    fragment.getViewModel().launchRateApp()
                } else {
                    // Positive runs the review flow for this state. Negative opens feedback
                    // instead.
                    fragment.showIconDialog(
                        iconRes = R.drawable.ic_check_white_48dp,
                        iconBackgroundRes = R.drawable.bg_oval_purple,
                        title = R.string.rate_app_body,
                        message = null,
                        positiveText = R.string.rate_app_btn_positive,
                        negativeText = R.string.rate_app_btn_negative,
                        neutralText = null,
                        requestKey = null,
                        positiveAction = ReviewFlowInvoker(fragment, state),
                        negativeAction = SendFeedbackNavigation(fragment)
                    )
                }
            }

            is ReviewRequestState.Error -> {
                // On an error only the OK dialog is shown. No review is attempted.
                fragment.showOkDialogDefault(PLGAnalyticsInteractor(fragment))
            }
        }
    }
}
