/*
 * Loads the premium companions. invoke runs premiumCompanions through AppUtils.executeRequest,
 * maps a success with MarketplaceCompanionsResponseEntity::toModel and emits that single Resource.
 */
package marketplace

import app.util2.AppUtils
import com.telvero.android.data.companions.model.MarketplaceCompanionsResponseEntity
import com.telvero.android.domain.Resource
import kotlinx.coroutines.flow.FlowCollector

internal class GetPremiumCompanions(
    private val repository: MarketplaceRepositoryImpl
) {
    suspend operator fun invoke(collector: FlowCollector<Resource<*>>) {
        collector.emit(
            AppUtils.executeRequest(
                call = ::premiumCompanions
            ).mapSuccess(MarketplaceCompanionsResponseEntity::toModel)
        )
    }

    /**
     * repository.api is read each time this is called, not once at construction.
     */
    private fun premiumCompanions() = repository.api.premiumCompanions()
}
