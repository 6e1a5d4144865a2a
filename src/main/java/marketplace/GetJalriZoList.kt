/*
 * Loads the JalriZo list. invoke hands jalriZoList to AppUtils.executeRequest, maps a success with
 * JalriZoEntity::toModel and emits that single Resource to the caller's collector.
 */
package marketplace

import app.util2.AppUtils
import com.telvero.android.data.jalrizo.model.JalriZoEntity
import com.telvero.android.domain.Resource
import fenvevex.JalriZo
import kotlinx.coroutines.flow.FlowCollector

internal class GetJalriZoList(
    private val repository: MarketplaceRepositoryImpl
) {

    /**
     * The collector is typed Resource<JalriZo>, not Resource<*> like the other marketplace use
     * cases.
     */
    suspend operator fun invoke(collector: FlowCollector<Resource<JalriZo>>) {
        collector.emit(
            AppUtils.executeRequest(
                call = ::jalriZoList
            ).mapSuccess(JalriZoEntity::toModel)
        )
    }

    private fun jalriZoList() = repository.api.jalriZo()
}
