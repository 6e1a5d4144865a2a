/*
 * Emits frames, serving the copy cached on the repository when there is one; otherwise it fetches
 * them, stores a successful result in that cache, and emits the result either way.
 */
package app.data.file

import app.util2.AppUtils
import com.telvero.android.domain.Resource
import com.telvero.android.domain.file.model.Frames
import kotlinx.coroutines.flow.FlowCollector

class FramesLoader(val repository: FramesRepositoryImpl) {

    suspend fun load(flowValue: FlowCollector<Resource<Frames>>) {
        // Cached frames are emitted without a new request
        val cached = repository.frames
        if (cached != null) {
            flowValue.emit(Resource.Success(cached))
            return
        }
        val resource = AppUtils.executeRequest {
            repository.dataSource.fetchFrames()
        }.map(FramesMapper)
        // Errors are not cached, so the next load sends the request again.
        if (resource is Resource.Success) {
            repository.frames = resource.value
        }
        flowValue.emit(resource)

    }
}
