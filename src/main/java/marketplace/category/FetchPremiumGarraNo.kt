package marketplace.category

import androidx.lifecycle.viewModelScope
import app.marketplace.GarraNoFlow
import com.telvero.android.domain.common.model.LoadableState
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

fun GarraNoMarketViewModel.fetchPremiumGarraNo() {
    viewModelScope.launch {
        premiumGarraNo.run {
            // Loading is posted first so observers show progress before any result arrives.
            k(LoadableState.Loading)

            val flow = GarraNoFlow(
                faceFilterSource = fetchUseCase.garraNo.faceFilterSource.arSource(),
                marketplaceRepo = fetchUseCase.garraNo.marketplaceRepository.getPremiumGarraNo()
            )

            // Upstream work runs on this dispatcher; the collector updates premiumGarraNo from
            // viewModelScope.
            flow.flowOn(filterRepository.defaultDispatcher).collect(PremiumGarraNoCollector(this@fetchPremiumGarraNo))
        }
    }
}
