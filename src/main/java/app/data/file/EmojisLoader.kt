/*
 * Fetches emojis from the repository's data source inside AppUtils.executeRequest, maps them with
 * the identity EmojisMapper, and emits the one resulting Resource.
 */
package app.data.file

import app.util2.AppUtils
import com.telvero.android.domain.Resource
import com.telvero.android.domain.file.model.Emojis
import kotlinx.coroutines.flow.FlowCollector

class EmojisLoader(val repository: FramesRepositoryImpl) {

    suspend fun load(flowValue: FlowCollector<Resource<Emojis>>) {
        val resource = AppUtils.executeRequest {
            repository.dataSource.fetchEmojis()
        }.map(EmojisMapper)
        flowValue.emit(resource)

    }
}
