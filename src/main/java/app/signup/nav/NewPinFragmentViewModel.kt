package app.signup.nav

import analytics2.AnalyticsTracker
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam
import kotlinx.coroutines.launch
import javax.inject.Inject
import app.ui.SingleLiveEvent

class NewPinFragmentViewModel @Inject constructor(
    val analyticsService: AnalyticsTracker
) : ViewModel() {

    val isLoading = MutableLiveData<Boolean>()
    val isVisible = MutableLiveData<Boolean>()
    val pinLengthEvent = SingleLiveEvent<Boolean>()
    val navigateEvent = SingleLiveEvent<Int>()
    var pendingItems = arrayListOf<Any>()

    /**
     * Both flags start false, so observers have a value before anything else sets them.
     */
    init {
        isLoading.value = false
        isVisible.value = false
    }

    /** Adds a typed digit; pinLengthEvent tells whether the PIN is complete. */
    fun onKeyClick(digit: Int) = pendingItems.editPin(isVisible, pinLengthEvent) { if (size < PIN_DIGITS) add(digit) }

    /** Drops the last digit; the delete key shows only while a digit is left. */
    fun onDeleteClick() = pendingItems.editPin(isVisible, pinLengthEvent) { removeLastOrNull() }

    /** Logs the PIN editor screen of the settings under [screenName]. */
    fun logSettingsScreenAnalytics(screenName: String) {
        viewModelScope.launch {
            analyticsService.sendEventWithPath(AnalyticsEvent.SCREEN_VIEW, AnalyticsParam.SCREEN_NAME, screenName)
        }
    }

    /** Passes the complete PIN on to the confirm step. */
    fun onNextAction() {
        if (pendingItems.size == PIN_DIGITS) navigateEvent.value = pendingItems.joinToString("").toInt()
    }
}
