/*
 * Backs the send-feedback screen. start sets isAdult from the token, logSettingsScreen records a
 * screen view, and sendEmail passes the message to SendClickedCoroutine. That coroutine calls
 * sendFeedback only while canSend is true. Each entry point launches its own coroutine in
 * viewModelScope.
 */
package contactus

import analytics2.SendAnalyticsEvent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ui.SingleLiveEvent
import app.ui.fire
import com.telvero.android.domain.Resource
import com.telvero.android.domain.auth.repository.model.FeedbackType
import domain.auth.interactor.AccountApiHolder
import domain.auth.interactor.GetAuthTokenInteractor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SendFeedbackViewModel(
        val authRepository: GetAuthTokenInteractor,
        val feedbackRepository: AccountApiHolder,
        val analyticsTracker: SendAnalyticsEvent
) : ViewModel() {
    val isAdult = MutableLiveData<Boolean>()
    val canSend = MutableLiveData<Boolean>()
    val isLoading = MutableLiveData<Boolean>()
    val sendSucceeded = SingleLiveEvent<Unit>()
    val sendFailed = SingleLiveEvent<Unit>()

    fun start() {
        viewModelScope.launch { StartCoroutine(this@SendFeedbackViewModel).run() }
    }

    fun logSettingsScreen(screenName: String) {
        viewModelScope.launch { LogSettingsScreenCoroutine(this@SendFeedbackViewModel, screenName).run() }
    }

    fun sendEmail(message: String, feedbackType: FeedbackType) {
        viewModelScope.launch { SendClickedCoroutine(this@SendFeedbackViewModel, feedbackType, message).run() }
    }

    /**
     * isLoading brackets the request: it is true while the call runs and false once one of the two
     * events has fired.
     */
    suspend fun sendFeedback(feedbackType: FeedbackType, message: String) {
        isLoading.value = true
        // The repository call runs on the IO dispatcher and resumes on the caller's dispatcher, so
        // the LiveData writes below stay on the main thread.
        val result = withContext(Dispatchers.IO) {
            feedbackRepository.sendFeedback(feedbackType, message) }
        // Any result other than Resource.Success fires sendFailed.
        if (result is Resource.Success) {
            sendSucceeded.fire()
        } else {
            sendFailed.fire()
        }
        isLoading.value = false
    }
}
