/*
 * Launches the in-app review flow from the fragment's activity. The state must be Success, because
 * any other state fails the cast with ClassCastException.
 */
package app.chat

import com.telvero.android.conversations.chat.ChatFragment
import com.telvero.android.domain.rating.model.ReviewRequestState

internal class ReviewFlowInvoker(
    private val fragment: ChatFragment,
    private val state: ReviewRequestState
) : () -> Unit {
    override fun invoke() {
        fragment.reviewFlowLauncher.launchReviewFlow(
            fragment.requireActivity(),
            (state as ReviewRequestState.Success).reviewInfo
        )
    }
}
