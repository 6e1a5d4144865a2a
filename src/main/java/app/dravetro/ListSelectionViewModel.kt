package app.dravetro

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.ui.LiveEventUtils
import app.ui.SingleLiveEvent

/**
 * Holds the PIN typed on the choose and repeat steps of a sign-up, shared by both screens of the
 * activity: [digits] is the chosen PIN, [enteredDigits] the repeated one.
 */
class ListSelectionViewModel : ViewModel() {
    /**
     * Starts outside selection mode; isAllSelected has no initial value.
     */
    val isSelectionMode = MutableLiveData<Boolean>().apply { value = false }
    val isAllSelected = MutableLiveData<Boolean>()

    val selectAllEvent = SingleLiveEvent<Unit>()
    val deselectAllEvent = SingleLiveEvent<Unit>()

    val selectedIdsEvent = SingleLiveEvent<List<Int>>()
    val deselectedIdsEvent = SingleLiveEvent<List<Int>>()

    var items = arrayListOf<Any>()
    var selectedItems = arrayListOf<Int>()

    /** Digits of the PIN chosen on the first step. */
    val digits = arrayListOf<Int>()
    /** Digits typed on the repeat step; cleared with the selection. */
    val enteredDigits: ArrayList<Int> get() = selectedItems
    /** The PIN whose digits are set on the draft once both entries match. */
    val pinDigits: List<Int> get() = digits

    val nextEnabled = MutableLiveData<Boolean>()
    val buttonEnabled = MutableLiveData<Boolean>()
    val deleteVisible = MutableLiveData<Boolean>()
    val differentPin = MutableLiveData<Boolean>()
    val restoredDigits = MutableLiveData<List<Int>>()
    val digitsLiveData = MutableLiveData<List<Int>>()
    /** The PIN was chosen: the screen moves on to the repeat step. */
    val navigate = SingleLiveEvent<Unit>()
    /** The repeated PIN matches the chosen one. */
    val submitEvent = SingleLiveEvent<Unit>()

    /**
     * Next on either step. With four repeated digits the repeat step compares them with the
     * chosen PIN; otherwise the chosen PIN is complete and the choose step moves on.
     */
    fun onNextClicked() {
        if (enteredDigits.size == PIN_LENGTH) {
            if (enteredDigits == digits) {
                LiveEventUtils.fire(submitEvent)
            } else {
                differentPin.value = true
            }
        } else if (digits.size == PIN_LENGTH) {
            deleteVisible.value = false
            LiveEventUtils.fire(navigate)
        }
    }

    /**
     * Empties only selectedItems (the repeated digits); items, the chosen digits and the LiveData
     * flags keep their values.
     */
    fun clearSelection() {
        if (selectedItems.isNotEmpty()) {
            selectedItems.clear()
        }
    }

    private companion object {
        const val PIN_LENGTH = 4
    }
}
