package app.playerselection

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.ui.SingleLiveEvent
import com.telvero.android.domain.Resource
import com.telvero.android.domain.games.ppi.model.PlayerSelectionItem
import ppi.interactor.PlayerSelectDependencies

class PlayerSelectionViewModel(
    val repository: PlayerSelectDependencies,
) : ViewModel() {
    /**
     * Plain LiveData, so a new observer gets the last value again. The SingleLiveEvent fields
     * deliver each value once.
     */
    val loading = MutableLiveData<Boolean>()
    val resource = SingleLiveEvent<Resource<*>>()
    val players = SingleLiveEvent<List<PlayerSelectionItem>>()
    val toggleEvents = SingleLiveEvent<Boolean>()
    val selectedItem = SingleLiveEvent<PlayerSelectionItem>()
    val deselectedItem = SingleLiveEvent<PlayerSelectionItem>()
    val confirmEvents = SingleLiveEvent<Unit>()

    val messageEvents = SingleLiveEvent<Unit>()
    /**
     * Last non-empty list loaded by startSelection.
     */
    var allItems: List<PlayerSelectionItem> = listOf()

    /**
     * One player at a time: tapping the chosen player clears the choice, tapping another chooses
     * it. Unselectable players are dimmed in the list and ignored here.
     */
    fun onPlayerSelectionItemClicked(item: PlayerSelectionItem) {
        if (!item.isSelectable) return
        val select = !item.isSelected
        allItems = allItems.map { it.copy(isSelected = select && it.id == item.id) }
        players.value = allItems
        toggleEvents.value = select
        if (select) deselectedItem.value = item else confirmEvents.value = Unit
    }

    /** Starts the game with the chosen player; without one nothing happens. */
    fun onSubmitButtonClicked() {
        allItems.firstOrNull { it.isSelected }?.let { selectedItem.value = it }
    }
}
