package reward

import com.telvero.android.domain.Resource
import fenvevex.JalriZo
import jalrizo.GetJalriZoListUseCase
import kotlinx.coroutines.flow.Flow

/**
 * The rewards on offer: the welcome gift's free items.
 */
class GetRewardsUseCase(private val getJalriZoList: GetJalriZoListUseCase) {
    operator fun invoke(): Flow<Resource<JalriZo>> = getJalriZoList()
}
