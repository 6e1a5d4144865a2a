package app.dravetro

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.ui.SingleLiveEvent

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
    var selectedItems = arrayListOf<Any>()

    /**
     * Empties only selectedItems; items and the LiveData flags keep their values.
     */
    fun clearSelection() {
        if (selectedItems.isNotEmpty()) {
            selectedItems.clear()
        }
    }
}
