/*
 * Emits one request result for original games, converting a success body with toModel.
 */
package marketplace

import app.util2.AppUtils
import kotlinx.coroutines.flow.flow

internal fun getOriginalGames(
    service: MarketplaceRepositoryImpl
) = flow {
    emit(
        AppUtils.executeRequest {
            service.api.originalGames()
        }.mapSuccess { it.toModel() }
    )
}
