/*
 * Requests an in-app review after a publication is answered: it looks up the current account, asks
 * muteApi whether a review is due for that account, and, if so, fetches review info and posts a
 * success or error state to reviewRequestEvents.
 */
package app.companions4

import app.review.ReviewTrigger
import com.telvero.android.domain.Resource
import com.telvero.android.domain.rating.model.ReviewRequestState

class LaunchAppReviewIfNeeded(
    private val viewModel: CompanionViewModel
) {

    suspend operator fun invoke() {

        val currentAccountResult = viewModel.repositories.scheduler.getCurrentAccount(false)

        // Without an account id there is nothing to check, so no state is posted.
        if (currentAccountResult !is Resource.Success) {
            return
        }

        val shouldReviewApp = viewModel.muteApi.requestReviewIfNeeded(
            currentAccountResult.value.id,
            ReviewTrigger.PUBLICATION_ANSWERED, null
        )

        if (shouldReviewApp) {
            val stateLiveData = viewModel.reviewRequestEvents
            stateLiveData.value = when (val reviewInfo = viewModel.analyticsTracker.requestReviewInfo()) {
                is Resource.Success -> ReviewRequestState.Success(reviewInfo.value)
                else -> ReviewRequestState.Error
            }
        }
    }
}
