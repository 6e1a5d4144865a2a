package app.fields

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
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

}
