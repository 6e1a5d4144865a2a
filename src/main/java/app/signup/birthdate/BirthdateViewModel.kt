/*
 * Holds the state for a birthdate step and forwards the entered date to the registration analytics
 * interactor. The LiveData fields and events are exposed for a screen to set or observe.
 */
package app.signup.birthdate

import analytics2.RegistrationAnalyticsInteractor
import analytics2.ChildBirthdateContinuation
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.signup3.AgeBracketCalculator
import app.ui.SingleLiveEvent

class BirthdateViewModel(
    val preferences: AgeBracketCalculator,
    private val repository: RegistrationAnalyticsInteractor,
) : ViewModel() {
    var isSubmitting = false
    val dayData = MutableLiveData<Int>()
    val monthData = MutableLiveData<Int>()
    val navigateEvent = SingleLiveEvent<Unit>()
    val errorEvent = SingleLiveEvent<Unit>()
    val finishEvent = SingleLiveEvent<Unit>()
    fun sendChildBirthdate(day: Int, month: Int, year: Int, failSilently: Boolean) {
        // Runs in viewModelScope, so the call is cancelled if the ViewModel is cleared first. It
        // fires none of the events above and leaves isSubmitting unchanged.
        viewModelScope.launch {
            repository.ChildBirthdateContinuation(month, year, day, failSilently)
        }
    }
}
