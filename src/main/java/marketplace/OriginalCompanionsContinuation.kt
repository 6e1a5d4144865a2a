/*
 * Emits one request result for original companions, converting a success body with toModel.
 */
package marketplace

import app.util2.AppUtils
import kotlinx.coroutines.flow.flow

internal fun getOriginalCompanions(
    service: MarketplaceRepositoryImpl
) = flow {
    emit(
        AppUtils.executeRequest {
            service.api.originalCompanions()
        }.mapSuccess { it.toModel() }
    )
}
