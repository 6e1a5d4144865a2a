/*
 * Holds the state of a report screen and submits the report. The screen fills selectedReport (the
 * message or user being reported), selectedTarget and details. detailsReportClicked then picks the
 * message or user call, based on the subject and the chosen target kind. Progress is shown through
 * submittingState, and the result arrives as one-shot success or failure events. Analytics logging
 * is a separate call that reads the auth token's type.
 */
package report

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.messaging3.ReportMessageInteractor
import app.messaging3.ReportUserInteractor
import app.ui.SingleLiveEvent
import app.ui.fire
import analytics2.ChatAnalyticsInteractor
import navargs.ReportTarget as ReportSubject
import app.messaging3.ReportMessageCoroutine
import app.messaging3.ReportUserCoroutine
import com.telvero.android.domain.Resource
import com.telvero.android.domain.messaging.model.ReportMessageType
import com.telvero.android.domain.messaging.model.ReportUserType
import domain.auth.interactor.GetAuthTokenInteractor
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ReportViewModel(
    private val messageReportService: ReportMessageInteractor,
    private val userReportService: ReportUserInteractor,
    private val reportRepository: GetAuthTokenInteractor,
    private val analyticsRepository: ChatAnalyticsInteractor,
) : ViewModel() {
    val selectedReport: MutableLiveData<ReportSubject> = MutableLiveData()
    val loadingState: MutableLiveData<Boolean> = MutableLiveData()
    val submittingState: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * The first value is the offered options; the second is the chosen one, or null when none is
     * picked.
     */
    val selectedTarget: MutableLiveData<Pair<List<ReportTarget>, ReportTarget?>> =
        MutableLiveData()
    val dismissEvent: SingleLiveEvent<Unit> = SingleLiveEvent()
    val reportSucceededEvent: SingleLiveEvent<Unit> = SingleLiveEvent()
    val reportFailedEvent: SingleLiveEvent<Unit> = SingleLiveEvent()

    /**
     * Free-text details; null is sent as an empty string by the report calls.
     */
    var details: String? = null

    private suspend fun reportMessage(
        messageId: Int,
        type: ReportMessageType,
        details: String?
    ) {

        // The request object is built and invoked on the IO dispatcher. Only Resource.Success
        // fires the success event; every other result fires the failure event.
        val response = withContext(Dispatchers.IO) { ReportMessageCoroutine(messageReportService, messageId, type, details.orEmpty())() }
        if (response is Resource.Success) {
            fire(reportSucceededEvent)
        } else {
            fire(reportFailedEvent)
        }
    }

    private suspend fun reportUser(
        userId: Int,
        messageId: Int,
        type: ReportUserType,
        details: String?,
    ) {

        val response = withContext(Dispatchers.IO) { ReportUserCoroutine(userReportService, userId, messageId, type, details.orEmpty())() }
        if (response is Resource.Success) {
            fire(reportSucceededEvent)
        } else {
            fire(reportFailedEvent)
        }
    }

    /**
     * Returns without touching submittingState if either the subject or the chosen target is
     * missing. If their kinds differ, such as a Message subject with a UserTarget, neither branch
     * runs, no event fires, and submittingState only flips from true back to false.
     */
    fun detailsReportClicked() {
        viewModelScope.launch {
            val target = selectedReport.value ?: return@launch
            val type = selectedTarget.value?.second ?: return@launch
            submittingState.value = true
            if (target is ReportSubject.Message && type is ReportTarget.MessageTarget) {
                reportMessage(target.messageId, type.type, details)
            } else if (target is ReportSubject.User && type is ReportTarget.UserTarget) {
                reportUser(target.userId, target.messageId, type.type, details)
            }
            // Reached only after the suspending report call returns, so the progress state covers
            // the whole request.
            submittingState.value = false
        }
    }

    fun logChatScreenAnalytics(screenName: String) {
        viewModelScope.launch {
            reportRepository.getToken().also {
                // If no token is returned, the null type becomes the string "null", which is then
                // logged as the user type.
                val userType = it?.type.toString().lowercase()
                analyticsRepository.logScreenView(screenName, userType)
            }
        }
    }
}
