package app.playerselection

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.ui.SingleLiveEvent
import com.telvero.android.domain.Resource
import com.telvero.android.domain.games.ppi.model.PlayerSelectionItem
import ppi.interactor.PlayerSelectionDependencies

internal class PlayerSelectionViewModel(
    val repository: PlayerSelectionDependencies,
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
}
