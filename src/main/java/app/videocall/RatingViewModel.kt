/*
 * Handles a star rating after a call. It decides whether a feedback view is needed and whether to
 * request a Play in-app review, and it submits ratings above the threshold directly. Outcomes
 * reach the UI through single-fire events and the loading LiveData. A review is requested only
 * when the current account loads and the review manager agrees, and its ReviewInfo result is
 * posted before any rating outcome.
 */
package app.videocall

import kotlinx.coroutines.withContext
import app.rating.SubmitRatingContinuation
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.rating.GoogleReviewRequester
import app.rating.RatingFeedbackInteractor
import app.review.GoogleReviewManager
import app.review.ReviewTrigger
import app.ui.SingleLiveEvent
import app.ui.trigger
import com.google.android.play.core.review.ReviewInfo
import com.telvero.android.domain.Resource
import domain.auth.interactor.GetCurrentAccountInteractor
import com.telvero.android.domain.auth.repository.model.Account
import com.telvero.android.domain.rating.model.ReviewRequestState
import com.telvero.android.domain.video_call.model.UserRatingPayload
import com.telvero.android.domain.video_call.model.VideoCallMessage
import com.telvero.android.navigation.RatingArgs
import kotlinx.coroutines.launch

class RatingViewModel(private val remoteConfig: RatingFeedbackInteractor, private val ratingRepository: GetCurrentAccountInteractor, private val videoCallRepository: GoogleReviewManager, val reviewRepository: GoogleReviewRequester) : ViewModel() {

    private val ratingResult = SingleLiveEvent<Pair<Int, Boolean>>()
    private val error = SingleLiveEvent<Unit>()
    private val submitted = MutableLiveData<Boolean>()
    val loading = MutableLiveData<Boolean>()
    private val failure = SingleLiveEvent<Resource<*>>()
    val reviewRequest = SingleLiveEvent<ReviewRequestState>()

    val ratingResultEvent: SingleLiveEvent<Pair<Int, Boolean>> = ratingResult
    val errorEvent: SingleLiveEvent<Unit> = error
    val submitEvent: LiveData<Boolean> = submitted
    val loadingEvent: LiveData<Boolean> = loading
    val failureEvent: SingleLiveEvent<Resource<*>> = failure

    fun submitRating(rating: Int, args: RatingArgs, limited: Boolean) {
        viewModelScope.launch {
            // Ratings at or below the remote threshold need feedback. With a threshold of 3, a
            // rating of 3 goes to the feedback path and 4 is submitted here.
            val needsFeedback = rating <= remoteConfig.ratingSource.remoteConfig.readInt("minimumStarsRequiredToShowFeedbackView")
            val account = ratingRepository.getCurrentAccount(false)
            // If the account fails to load, no review is requested.
            var requestGoogleReview = if (account is Resource.Success<*>) {
                val account = account.value as Account
                videoCallRepository.requestReviewIfNeeded(account.id, ReviewTrigger.VIDEOCALL_RATED, rating)
            } else false

            // The review info is fetched before the rating branch runs, so reviewRequest is set
            // ahead of the other events.
            if (requestGoogleReview) {
                val result = reviewRepository.requestReviewInfo()
                reviewRequest.value = if (result is Resource.Success<*>) {
                    ReviewRequestState.Success(result.value as ReviewInfo)
                } else {
                    ReviewRequestState.Error
                }
            }

            // On the feedback path loading is set true and not cleared here, and the rating is
            // emitted with false only when no review was requested, so a pending review takes
            // precedence.
            if (needsFeedback) {
                loading.value = true
                if (!requestGoogleReview) {
                    ratingResult.value = rating to false
                }
            } else {
                loading.value = true

                val messageId = args.messageId
                val duration = args.duration
                val feedback = null
                val type = if (limited) VideoCallMessage.Type.LIMITED else VideoCallMessage.Type.UNLIMITED
                val userRatingPayload = UserRatingPayload(callType = type, duration = duration, rating = rating, comment = feedback)
                // The rating is sent without a comment on the interactor's dispatcher.
                val resource: Resource<*> = withContext(remoteConfig.coroutineDispatcher) { SubmitRatingContinuation(remoteConfig, messageId, userRatingPayload)() }
                // On failure loading is cleared before the failure resource is posted, and the
                // remaining events are skipped.
                if (resource !is Resource.Success<*>) {
                    loading.value = false
                    failure.value = resource
                    return@launch
                }
                // After a successful submit, errorEvent fires only when no review was requested.
                if (!requestGoogleReview) {
                    error.trigger()
                }
                loading.value = false
            }
        }
    }
}
