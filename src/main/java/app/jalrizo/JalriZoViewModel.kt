/*
 * Holds the gift screen state in one MutableStateFlow, which the collectors and extension
 * functions in this package replace by copying. Loading and screen-open logging run in
 * viewModelScope, while toggling a selection updates state right away against the quota.
 */
package app.jalrizo

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.videocall2.DispatcherHolder
import com.telvero.android.domain.common.model.LoadableState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import jalrizo.ClaimJalriZoUseCase
import jalrizo.GetJalriZoListUseCase
import jalrizo.JalriZoAnalyticsInteractor
import fenvevex.JalriZoListItem

/**
 * The constructor properties are public because the extension functions in other files read them.
 */
class JalriZoViewModel(val fetchItemsUseCase : GetJalriZoListUseCase,
                           val claimItemsUseCase: ClaimJalriZoUseCase,
                           val dispatchers: DispatcherHolder,
                           val analyticsLogger: JalriZoAnalyticsInteractor
) : ViewModel(){

    /**
     * claimItems adds the selected prices to this running total, and no shown code resets it.
     */
    var claimCount = 0
    /**
     * The initial state has both loadable fields in Loading, an empty list, zero for both counts
     * and null for the last field.
     */
    val state = MutableStateFlow(JalriZoState(0, LoadableState.Loading,
        ArrayList(), 0, LoadableState.Loading, null))

    /** Loads the gift list in viewModelScope. */
    fun fetchItems() = viewModelScope.launch { fetchGiftItems() }

    /** Logs the screen opening in viewModelScope. */
    fun logScreenOpen() = viewModelScope.launch { logJalriZoScreenOpen() }

    // Selects the item if it is not selected yet, otherwise deselects it
    fun toggleItem(item: JalriZoListItem) {
        state.update {
            // The new list is a copy, so the previous state object is never mutated.
            val list = ArrayList<JalriZoListItem>()
            list.addAll(it.selectedItems)

            if (!list.contains(item)) {
                // Adding past the quota throws out of update before the state changes, for example
                // when quota is 2 and 2 items are selected. Deselecting is always allowed.
                if (it.selectedItems.size == it.quota)
                    throw QuotaReachedException()

                list.add(item)

            } else {
                list.remove(item)
            }

            // For example, quota 3 with 1 item selected gives amountLeft 2.
            it.copy(selectedItems = list, amountLeft = it.quota - list.size)
        }
    }

}
