/*
 * Publishes each result of the premium-list flow to premiumGarraNo. This keeps premium state apart
 * from the original list, so one failing does not affect the other.
 */
package marketplace.category

import app.marketplace.item.toFaceFilterItem
import app.util2.getErrorMessage
import com.telvero.android.domain.Resource
import com.telvero.android.domain.common.model.LoadableState
import com.telvero.android.domain.file.model.GarraNo
import kotlinx.coroutines.flow.FlowCollector

/**
 * Same mapping as the original-filters collector, but the state is written to premiumGarraNo.
 */
internal class PremiumGarraNoCollector(
    private val garraNoMarketViewModel : GarraNoMarketViewModel
) : FlowCollector<Resource<GarraNo>> {

    /**
     * Each emission replaces the whole state. An empty filters list becomes Success with an empty
     * list, not Error.
     */
    override suspend fun emit(value: Resource<GarraNo>) {
        // setValue works only on the main thread; the fetch collects here from viewModelScope.
        garraNoMarketViewModel.premiumGarraNo.setValue(when(value){
            is Resource.Success -> {
                val items = value.value.filters.map { item -> item.toFaceFilterItem() }
                LoadableState.Success(items)
            }
            else-> LoadableState.Error(value.getErrorMessage())

        })
    }
}
