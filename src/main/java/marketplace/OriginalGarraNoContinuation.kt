/*
 * Emits one request result for original GarraNo, converting a success body with toModel.
 */
package marketplace

import app.util2.AppUtils
import kotlinx.coroutines.flow.flow

internal fun getOriginalGarraNo(
    service: MarketplaceRepositoryImpl
) = flow {
    emit(
        AppUtils.executeRequest {
            service.api.originalGarraNo()
        }.mapSuccess { it.toModel() }
    )
}
