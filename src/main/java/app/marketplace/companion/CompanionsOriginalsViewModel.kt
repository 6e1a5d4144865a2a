/*
 * Publishes the list of original companions as LiveData state. Each fetch first sets Loading, then
 * collects the interactor's flow and maps every emitted resource to Success with companion items
 * or to Error.
 */
package app.marketplace.companion

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.marketplace.item.toCompanionItem
import app.util2.AppUtils
import com.telvero.android.domain.Resource
import com.telvero.android.domain.common.model.LoadableState
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class CompanionsOriginalsViewModel(
    private val repository: app.videocall2.DispatcherHolder,
    private val dispatcher: app.marketplace.MarketplaceInteractors
) : ViewModel() {

    val companions = MutableLiveData<LoadableState<List<app.marketplace.item.MarketplaceItem.CompanionItem>>>()

    fun fetchCompanions() {
        // Each call launches a new collector, and earlier launches are not cancelled, so results
        // from overlapping calls all write into companions in arrival order.
        viewModelScope.launch {
            companions.value = LoadableState.Loading

            // flowOn moves only the upstream work to the default dispatcher. Collection stays in
            // viewModelScope's main context, where setting value is allowed.
            dispatcher.getOriginalCompanions.companions()
                .flowOn(repository.defaultDispatcher)
                .collect { resource ->
                    val state = if (resource !is Resource.Success) {
                        // Any resource that is not Success becomes an Error carrying the message
                        // chosen by AppUtils.
                        LoadableState.Error(AppUtils.getErrorMessage(resource))
                    } else {
                        val items = resource.value.companions.map { dto -> dto.toCompanionItem() }
                        LoadableState.Success(items)
                    }

                    companions.value = state
                }
        }
    }
}
