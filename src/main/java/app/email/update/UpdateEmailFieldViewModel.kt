/*
 * Backs the screen where the new email is typed. screenViewed and verifyEmail each launch a
 * separate worker in viewModelScope, and those workers read emailRepository or analyticsTracker
 * from this view model. UpdateEmailVerifyEmail reports back through loadingState, errorState and
 * completedState, setting loadingState around its work.
 */
package app.email.update

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import analytics2.SendAnalyticsEvent
import app.ui.SingleLiveEvent
import com.telvero.android.domain.Resource
import domain.auth.interactor.EmailChangeRepository

class UpdateEmailFieldViewModel(
    val emailRepository: EmailChangeRepository,
    val analyticsTracker: SendAnalyticsEvent
) : ViewModel() {
    val loadingState = SingleLiveEvent<Boolean>()
    val errorState = SingleLiveEvent<Resource<*>>()
    val completedState = SingleLiveEvent<Unit>()

    /** Logs the email editor screen under [screenName]. */
    fun screenViewed(screenName: String) {
        viewModelScope.launch { UpdateEmailLogScreenAnalytics(this@UpdateEmailFieldViewModel, screenName).run() }
    }

    /** Checks [email] and sends the confirmation code to it. */
    fun verifyEmail(email: String) {
        viewModelScope.launch { UpdateEmailVerifyEmail(this@UpdateEmailFieldViewModel, email).run() }
    }
}
