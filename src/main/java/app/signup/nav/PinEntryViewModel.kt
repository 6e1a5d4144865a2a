package app.signup.nav

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import javax.inject.Inject
import app.ui.SingleLiveEvent

class PinEntryViewModel @Inject constructor() : ViewModel() {
    val isVisible = MutableLiveData<Boolean>()
    val pinLengthEvent = SingleLiveEvent<Int>()
    val navigateEvent = SingleLiveEvent<Unit>()
    var items = arrayListOf<Any>()

    init {
        // isVisible starts false, so observers get a value straight away.
        isVisible.value = false
    }

    /**
     * Adds a typed digit. The fourth completes the PIN: pinLengthEvent carries it as a number,
     * the digits are dropped and navigateEvent lets the screen empty its dots.
     */
    fun onKeyClick(digit: Int) {
        items.add(digit)
        isVisible.value = true
        if (items.size == PIN_LENGTH) {
            val pin = items.joinToString("").toInt()
            items.clear()
            isVisible.value = false
            pinLengthEvent.value = pin
            navigateEvent.value = Unit
        }
    }

    /** Drops the last digit; the delete key shows only while a digit is left. */
    fun onDeleteClick() {
        if (items.isNotEmpty()) items.removeAt(items.size - 1)
        isVisible.value = items.isNotEmpty()
    }

    private companion object {
        const val PIN_LENGTH = 4
    }
}
