package app.signup.nav

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import com.telvero.android.domain.Resource
import domain.auth.interactor.UpdatePin
import javax.inject.Inject
import app.ui.LiveEventUtils
import app.ui.SingleLiveEvent

class ConfirmNewPinViewModel @Inject constructor(
    val repository: UpdatePin
) : ViewModel() {
    val isLoading = MutableLiveData<Boolean>()
    val isSaving = MutableLiveData<Boolean>()
    val isValid = MutableLiveData<Boolean>()
    val isVisible = MutableLiveData<Boolean>()
    val isDifferent = MutableLiveData<Boolean>()
    /**
     * resultEvent carries updatePin's non-Success results; successEvent fires on success.
     */
    val resultEvent = SingleLiveEvent<Resource<*>>()
    val successEvent = SingleLiveEvent<Unit>()
    val navigateEvent = SingleLiveEvent<Unit>()
    var pendingItems = arrayListOf<Any>()

    /**
     * Only isLoading and isSaving get initial values. isValid and isVisible stay unset until first
     * written.
     */
    init {
        isLoading.value = false
        isSaving.value = false
    }

    /** Adds a typed digit; the PIN can be saved once it has four. */
    fun addItem(digit: Int) = pendingItems.editPin(isVisible, isValid) { if (size < PIN_DIGITS) add(digit) }

    /** Drops the last digit; the delete key shows only while a digit is left. */
    fun removeItem() = pendingItems.editPin(isVisible, isValid) { removeLastOrNull() }

    /** Checks the repeated PIN against [newPin], the one chosen on the step before. */
    fun onSaveClick(newPin: Int?) {
        val repeated = pendingItems.joinToString("").toIntOrNull()
        pendingItems.clear()
        isValid.value = false
        isVisible.value = false
        isDifferent.value = repeated != newPin
        if (repeated == newPin) LiveEventUtils.fire(navigateEvent)
    }

    /** Sets [pin] as the new PIN with the PIN recovery [code]. */
    fun updatePass(code: String?, pin: Int?) {
        if (code == null || pin == null) return
        viewModelScope.launch {
            isSaving.value = true
            updatePin(code, pin)
            isSaving.value = false
        }
    }
}
