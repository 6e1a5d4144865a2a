/*
 * Does the premium counterpart of the original fetch. It uses the same AR source, but the upstream
 * comes from the repository's premium list. It writes Loading and then each collected result to
 * premiumGarraNo through PremiumGarraNoCollector.
 */
package marketplace.category

import androidx.lifecycle.viewModelScope
import app.marketplace.GarraNoFlow
import app.marketplace.toResource
import com.telvero.android.domain.common.model.LoadableState
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

fun GarraNoMarketViewModel.fetchPremiumGarraNo() {
    viewModelScope.launch {
        premiumGarraNo.run {
            // Loading is set synchronously before collection, so every call first replaces any
            // earlier Success or Error.
            value = LoadableState.Loading

            val flow = GarraNoFlow(
                engine = fetchUseCase.getGarraNo.faceFilterSource.arSource(),
                upstream = fetchUseCase.getGarraNo.marketplaceRepository.getPremiumGarraNo().toResource { it.toModel() }
            )

            // Upstream work runs on this dispatcher; the collector updates premiumGarraNo from
            // viewModelScope.
            flow.flowOn(filterRepository.defaultDispatcher).collect(PremiumGarraNoCollector(this@fetchPremiumGarraNo))
        }
    }
}
