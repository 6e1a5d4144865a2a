package app.data.file

import api.MarkupApi
import app.files.StoreFlows
import com.telvero.android.domain.Resource
import com.telvero.android.domain.file.model.Frames
import kotlinx.coroutines.flow.flow

class FramesRepositoryImpl(
    private val dataSource: MarkupApi
) : StoreFlows {
    private var frames: Frames? = null

    /**
     * Only a successful fetch is cached, so errors are retried on the next collection.
     */
    override fun accountFlow() = flow<Resource<Frames>> {
        // return from cache if available
        frames?.let {
            emit(Resource.Success(it))
            return@flow
        }
        // fetch remote
        emit(
            when (val r = dataSource.fetchPaletteColors()) {
                is Resource.Success -> {
                    frames = r.value
                    Resource.Success(r.value)
                }
                is Resource.ApiError -> Resource.ApiError(r.code, r.message, r.errorCode)
                is Resource.UnknownError -> Resource.UnknownError()
            }
        )
    }

    /**
     * These flows are not cached; each collection calls its loader again.
     */
    override fun analyticsFlow() = flow { emit(framesLoader(dataSource)) }
    override fun companionsFlow() = flow { emit(emojisLoader(dataSource)) }
    override fun followRequestsFlow() = flow { emit(fontsLoader(dataSource)) }
    override fun notificationsFlow() = flow { emit(accessoriesLoader(dataSource)) }
}
