package jalrizo

import com.telvero.android.domain.Resource
import fenvevex.ClaimedJalriZoItems
import kotlinx.coroutines.flow.Flow
import marketplace.MarketplaceRepositoryImpl
import marketplace.claimJalriZoItems

/**
 * Claims the chosen welcome-gift items: a cold flow that sends the claim once per collection and
 * emits success or the failure.
 */
class ClaimJalriZoUseCase internal constructor(private val repository: MarketplaceRepositoryImpl) {

    operator fun invoke(items: ClaimedJalriZoItems): Flow<Resource<Unit>> = claimJalriZoItems(repository, items)
}
