package jalrizo

import com.telvero.android.domain.Resource
import fenvevex.JalriZo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import marketplace.GetJalriZoList
import marketplace.MarketplaceRepositoryImpl

/**
 * The welcome gift on offer: a cold flow that asks the marketplace once per collection and emits
 * the gift list, or the failure, as one Resource.
 */
class GetJalriZoListUseCase internal constructor(private val repository: MarketplaceRepositoryImpl) {

    operator fun invoke(): Flow<Resource<JalriZo>> = flow { GetJalriZoList(repository)(this) }
}
