package app.email.update

import androidx.lifecycle.ViewModel
import analytics2.SendAnalyticsEvent
import app.ui.SingleLiveEvent
import com.telvero.android.domain.Resource
import domain.auth.interactor.EmailChangeRepository

class UpdateEmailFieldViewModel(
    val emailRepository: EmailChangeRepository,
    val analyticsTracker: SendAnalyticsEvent
) : ViewModel() {
    /**
     * One-shot events. loadingState brackets a verification, errorState carries the failing
     * Resource, and completedState fires on success.
     */
    val loadingState = SingleLiveEvent<Boolean>()
    val errorState = SingleLiveEvent<Resource<*>>()
    val completedState = SingleLiveEvent<Unit>()
}
