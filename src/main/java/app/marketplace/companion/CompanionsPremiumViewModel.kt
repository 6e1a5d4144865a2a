/*
 * Loads the companion list and publishes it through companionsState as Loading, then Success or
 * Error. Each fetchCompanions call starts a coroutine that sets Loading, collects the interactor's
 * flow upstream on the holder's default dispatcher, and maps every emitted resource into a new
 * state.
 */
package app.marketplace.companion

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.marketplace.MarketplaceInteractors
import app.marketplace.item.MarketplaceItem
import app.marketplace.item.toCompanionItem
import errors.getErrorMessage
import app.videocall2.DispatcherHolder
import com.telvero.android.domain.Resource
import com.telvero.android.domain.common.model.LoadableState
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class CompanionsPremiumViewModel(
    private val dispatcherHolder: DispatcherHolder,
    private val marketplaceInteractors: MarketplaceInteractors,
) : ViewModel() {

    val companionsState = MutableLiveData<LoadableState<List<MarketplaceItem.CompanionItem>>>()

    fun fetchCompanions() {
        // Each call launches a separate coroutine and earlier ones are not cancelled, so
        // overlapping fetches can each write states in turn.
        viewModelScope.launch {
            // viewModelScope runs on the main thread, so setting value directly is allowed here.
            companionsState.value = LoadableState.Loading

            // Fetch on the holder's dispatcher, collect results in the view model scope
            val fetchCompanionsFlow = marketplaceInteractors.fetchCompanions()
                .flowOn(dispatcherHolder.defaultDispatcher)

            // Every emission replaces the state; for example a Success followed by an Error leaves
            // Error as the final value.
            fetchCompanionsFlow.collect { resource ->
                companionsState.value = when (resource) {
                    is Resource.Success -> {
                        LoadableState.Success(
                            resource.value.companions.map { it.toCompanionItem() }
                        )
                    }
                    else -> {
                        // Any non-Success resource becomes an Error carrying the message derived
                        // from that resource.
                        LoadableState.Error(getErrorMessage(resource))
                    }
                }
            }
        }
    }

}
