/*
 * Submits a call rating with an optional comment, or a standalone app feedback text, and reports
 * progress through LiveData. Each submission launches in viewModelScope, runs its network call on
 * the interactor's dispatcher, and sets isLoading true before the call and false after it. A
 * non-success Resource is posted once to result. On success, feedbackDone or closeEvent fires.
 * feedbackVisible only mirrors the public mutableFeedbackVisible, which callers write directly.
 */
package app.videocall

import kotlinx.coroutines.withContext
import app.rating.SubmitRatingContinuation
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.rating.RatingFeedbackInteractor
import app.ui.SingleLiveEvent
import app.ui.trigger
import com.telvero.android.domain.Resource
import domain.auth.interactor.AccountApiHolder
import com.telvero.android.domain.auth.repository.model.FeedbackType
import com.telvero.android.domain.video_call.model.UserRatingPayload
import com.telvero.android.domain.video_call.model.VideoCallMessage
import com.telvero.android.navigation.RatingArgs
import kotlinx.coroutines.launch

class FeedbackViewModel(private val remoteConfig: RatingFeedbackInteractor, private val feedbackRepository: AccountApiHolder) : ViewModel() {

    // <editor-fold desc="LiveData">
    val mutableFeedbackVisible = MutableLiveData<Boolean>()
    val feedbackVisible: LiveData<Boolean> = mutableFeedbackVisible
    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = _isLoading
    private val _result = SingleLiveEvent<Resource<*>>()
    val result: SingleLiveEvent<Resource<*>> = _result
    private val _feedbackDone = SingleLiveEvent<Unit>()
    val feedbackDone: SingleLiveEvent<Unit> = _feedbackDone
    private val _closeEvent = SingleLiveEvent<Unit>()
    val closeEvent: SingleLiveEvent<Unit> = _closeEvent
    /**
     * Computed once, on first access, from whether the remote config reports this key, not from
     * the key's value.
     */
    val feedbackContentRequired by lazy { remoteConfig.ratingSource.remoteConfig.hasKey("isFeedbackContentRequired") }

    // </editor-fold>

    // <editor-fold desc="Feedback">
    /** Submits feedback based on [limited] status, [args], and [feedbackText]. */
    fun submitFeedback(limited: Boolean, args: RatingArgs, feedbackText: String?) {
        viewModelScope.launch {
            // Send rating to our interactor then send them to close view.
            _isLoading.value = true

            val messageId = args.messageId
            // A missing star count is sent as a rating of 0.
            val rating = args.stars ?: 0
            val duration = args.duration
            val type = if (limited) VideoCallMessage.Type.LIMITED else VideoCallMessage.Type.UNLIMITED
            val userRatingPayload = UserRatingPayload(callType = type, duration = duration, rating = rating, comment = feedbackText)
            // The submit runs off the main thread, and the result comes back into viewModelScope,
            // which lets the LiveData values below be set directly.
            val resource: Resource<*> = withContext(remoteConfig.coroutineDispatcher) { SubmitRatingContinuation(remoteConfig, messageId, userRatingPayload)() }
            // On failure the error resource is posted and loading is cleared, and neither
            // completion event fires.
            if (resource !is Resource.Success<*>) {
                _result.value = resource
                _isLoading.value = false
                return@launch
            }
            // A null or empty comment fires closeEvent and any other text fires feedbackDone, so
            // "" closes the screen while "ok" signals done.
            _isLoading.value = false
            (if (feedbackText.isNullOrEmpty()) _closeEvent else _feedbackDone).trigger()
        }
    }

    /** Sends [feedbackText] as general app feedback of type [FeedbackType.IDEA]. */
    fun submitAppFeedback(feedbackText: String?) {
        viewModelScope.launch {
            feedbackText ?: return@launch // If no feedback is provided, do not send it.
            // Loading is set only after the null check, so a null text leaves every LiveData
            // untouched, while an empty string is still submitted.
            _isLoading.value = true

            val feedbackType = FeedbackType.IDEA
            val resource = withContext(remoteConfig.coroutineDispatcher) { feedbackRepository.api.submitFeedback(feedbackType, feedbackText) }
            if (resource !is Resource.Success<*>) {
                _result.value = resource
                _isLoading.value = false
                return@launch
            } else {
                // On success feedbackDone fires before loading is cleared.
                _feedbackDone.trigger()
            }
            _isLoading.value = false
        }
    }
    // </editor-fold>
}
