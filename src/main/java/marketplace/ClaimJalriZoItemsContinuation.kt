/*
 * Converts the claimed items to a request entity, sends them through the repository's api, and
 * emits one result with the success value replaced by Unit.
 */
package marketplace

import app.util2.AppUtils
import fenvevex.ClaimedJalriZoItems
import com.telvero.android.data.jalrizo.model.toEntity
import com.telvero.android.domain.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun claimJalriZoItems(
    service: MarketplaceRepositoryImpl,
    entity: ClaimedJalriZoItems
): Flow<Resource<Unit>> {
    // Cold flow: the request runs again each time the flow is collected.
    return flow{ 
        emit(AppUtils.executeRequest {
            service.api.claimJalriZo(entity.toEntity())
        }.mapSuccess {  })
    }
}
