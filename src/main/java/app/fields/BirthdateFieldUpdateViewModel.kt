package app.fields

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import com.telvero.android.domain.Resource
import analytics2.AnalyticsTracker
import app.signup3.AgeBracketCalculator
import app.signup3.UpdateChildAccount
import app.ui.SingleLiveEvent

class BirthdateFieldUpdateViewModel(
    val userRepository: AgeBracketCalculator,
    val childAccountRepository: UpdateChildAccount,
    val analytics: AnalyticsTracker
): ViewModel() {

    var saving = false

    // both start with a null value
    val birthYear = MutableLiveData<Int>()
    /**
     * The month is kept zero-based here. UpdateChildAccountCoroutine adds 1 before saving.
     */
    val birthMonth = MutableLiveData<Int>()

    val showDatePickerEvent = SingleLiveEvent<Unit>()
    val showErrorEvent = SingleLiveEvent<Unit>()
    val clearEvent = SingleLiveEvent<Unit>()
    val updateSucceeded = SingleLiveEvent<Unit>()
    /**
     * Carries the failing Resource rather than Unit, so the error details reach the observer.
     */
    val updateFailed = SingleLiveEvent<Resource<*>>()
    val dismissEvent = SingleLiveEvent<Unit>()
    /** Fires when Save is tapped; the screen then saves the picked date on its kid. */
    val saveEvent = SingleLiveEvent<Unit>()

    /**
     * Save tapped: the picked month's age bracket decides. A kid's date fires [saveEvent], 18 or
     * more [showDatePickerEvent] (the too-old error) and a future month [showErrorEvent]. A missing
     * year counts as 0 and a missing month as January.
     */
    fun onSaveClicked() {
        when (userRepository.calculateAgeBracket(birthYear.value ?: 0, (birthMonth.value ?: 0) + 1)) {
            1 -> saveEvent.value = Unit
            2 -> showDatePickerEvent.value = Unit
            else -> showErrorEvent.value = Unit
        }
    }

    /** Saves the picked birth year and month on kid [childId]. */
    fun updateChildAccount(childId: Int) {
        viewModelScope.launch { UpdateChildAccountCoroutine(this@BirthdateFieldUpdateViewModel, childId).run() }
    }

    /** Logs that the settings screen [screenName] was shown. */
    fun logSettingsScreenAnalytics(screenName: String) {
        viewModelScope.launch { LogSettingsScreenAnalyticsCoroutine(this@BirthdateFieldUpdateViewModel, screenName).run() }
    }
}
