/*
 * Fetches accessories from the repository's data source inside AppUtils.executeRequest, maps them
 * with the identity AccessoriesMapper, and emits the one resulting Resource to the collector.
 */
package app.data.file

import app.util2.AppUtils
import com.telvero.android.domain.Resource
import com.telvero.android.domain.file.model.Accessories
import kotlinx.coroutines.flow.FlowCollector

class AccessoriesLoader(val repository: FramesRepositoryImpl) {

    suspend fun load(flowValue: FlowCollector<Resource<Accessories>>) {
        val resource = AppUtils.executeRequest {
            repository.dataSource.fetchAccessories()
        }.map(AccessoriesMapper)
        flowValue.emit(resource)

    }
}
