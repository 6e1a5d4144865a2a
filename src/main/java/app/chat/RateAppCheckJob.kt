/*
 * After a message is sent, asks whether a rating prompt is due. If so, it fetches review info and
 * sets chatReviewEvent to Success carrying it, or to Error on any other result. Nothing is set
 * when no prompt is due.
 */
package app.chat

import app.review.ReviewTrigger
import com.google.android.play.core.review.ReviewInfo
import com.telvero.android.domain.Resource
import com.telvero.android.domain.rating.model.ReviewRequestState

internal suspend fun runRateAppCheck(vm: ChatViewModel) {
    val canReview = vm.reviewManager.requestReviewIfNeeded(
        vm.lastUnreadIndex,
        ReviewTrigger.MESSAGE_SENT,
        null
    )
    if (canReview) {
        when (val result = vm.reviewPromptManager.requestReviewInfo() as Resource) {
            is Resource.Success<*> -> vm.chatReviewEvent.setValue(
                ReviewRequestState.Success(result.value as ReviewInfo)
            )
            else -> vm.chatReviewEvent.setValue(ReviewRequestState.Error)
        }
    }
}
