/*
 * Loads the original face filter list for the market view model. It first publishes Loading on
 * originalGarraNo. It then builds a GarraNoFlow from the AR source and the repository's original
 * list mapped to a resource. OriginalGarraNoCollector collects that flow and writes each result
 * back.
 */
package marketplace.category

import androidx.lifecycle.viewModelScope
import app.marketplace.GarraNoFlow
import app.marketplace.toResource
import com.telvero.android.domain.common.model.LoadableState
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

fun GarraNoMarketViewModel.fetchOriginalGarraNo() {
    viewModelScope.launch {
        originalGarraNo.run {
            value = LoadableState.Loading

            val flow = GarraNoFlow(
                engine = fetchUseCase.getGarraNo.faceFilterSource.arSource(),
                upstream = fetchUseCase.getGarraNo.marketplaceRepository.getOriginalGarraNo().toResource { it.toModel() }
            )
            // flowOn moves only upstream work to the default dispatcher, so the collector's
            // setValue still runs in viewModelScope on the main thread.
            flow.flowOn(filterRepository.defaultDispatcher)
                .collect(OriginalGarraNoCollector(this@fetchOriginalGarraNo))
        }
    }
}
