/*
 * Loads the premium GarraNo items. invoke passes premiumGarraNo to AppUtils.executeRequest, maps a
 * success with GarraNoEntity::toModel and emits the single Resource.
 */
package marketplace

import app.util2.AppUtils
import com.telvero.android.data.facefilter.model.GarraNoEntity
import com.telvero.android.domain.Resource
import kotlinx.coroutines.flow.FlowCollector

internal class GetPremiumGarraNo(
    private val repository: MarketplaceRepositoryImpl
) {

    suspend operator fun invoke(collector: FlowCollector<Resource<*>>) {
        // The space before the argument list does not change the call.
        collector.emit(
            AppUtils.executeRequest (
                call = ::premiumGarraNo
            ).mapSuccess(GarraNoEntity::toModel)
        )
    }

    private fun premiumGarraNo() = repository.api.premiumGarraNo()
}
