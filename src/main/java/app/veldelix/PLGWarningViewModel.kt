package app.veldelix

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics2.SendAnalyticsEvent
import app.caltalin.CaltaLin
import app.signup3.FamilyMemberLoader
import app.ui.LiveEventUtils
import app.ui.SingleLiveEvent
import kotlinx.coroutines.launch

class PLGWarningViewModel(
    val familyRepository: FamilyMemberLoader,
    val analyticsRepository: SendAnalyticsEvent
) : ViewModel() {
    /**
     * CaltaLin gets viewModelScope through a lambda, not as a value.
     */
    val scope = CaltaLin { viewModelScope }

    /**
     * Kids' first names joined by start's separator.
     */
    val kidsNames = MutableLiveData<String>()
    val messageEvent = SingleLiveEvent<String>()
    val backEvent = SingleLiveEvent<Unit>()

    /** Logs a view of the screen named [screenName]. */
    fun sendEvent(screenName: String) {
        viewModelScope.launch { logInvitationScreenAnalytics(screenName) }
    }

    /** Goes on to the invitation, for the kids named in [kidsNames]. */
    fun onAddPlgClick() {
        LiveEventUtils.emit(messageEvent, kidsNames.value.orEmpty())
    }

    fun onBackClick() {
        LiveEventUtils.call(backEvent)
    }
}
