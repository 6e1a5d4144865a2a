/*
 * Receives each Resource<GarraNo> from the original-list flow and publishes it on originalGarraNo.
 * A success maps every filter to a FaceFilterItem inside LoadableState.Success. Any other resource
 * becomes LoadableState.Error carrying its derived message.
 */
package marketplace.category

import app.marketplace.item.toFaceFilterItem
import app.util2.getErrorMessage
import com.telvero.android.domain.Resource
import com.telvero.android.domain.common.model.LoadableState
import com.telvero.android.domain.file.model.GarraNo
import kotlinx.coroutines.flow.FlowCollector

internal class OriginalGarraNoCollector(
    private val garraNoMarketViewModel : GarraNoMarketViewModel
) : FlowCollector<Resource<GarraNo>> {

    override suspend fun emit(value: Resource<GarraNo>) {
        // setValue must run on the main thread; that holds because collection stays in
        // viewModelScope.
        garraNoMarketViewModel.originalGarraNo.setValue(when(value){
            is Resource.Success -> {
                val items = value.value.filters.map { item -> item.toFaceFilterItem() }
                LoadableState.Success(items)
            }
            else-> LoadableState.Error(value.getErrorMessage())

        })
    }
}
