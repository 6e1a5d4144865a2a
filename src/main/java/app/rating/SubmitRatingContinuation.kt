/*
 * Captures an int and a rating payload; invoking it submits both through the interactor's
 * remoteSource and returns that result.
 */
package app.rating

import com.telvero.android.domain.video_call.model.UserRatingPayload

class SubmitRatingContinuation(
    private val interactor: app.rating.RatingFeedbackInteractor,
    private val params: Int,
    private val payload: UserRatingPayload
) {
    suspend operator fun invoke() = interactor.remoteSource.submitUserRating(params, payload)
}
