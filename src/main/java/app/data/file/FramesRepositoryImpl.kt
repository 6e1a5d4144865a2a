/*
 * Serves frame, emoji, font, accessory and palette data as flows of Resource values. The frames
 * flow from accountFlow checks an in-memory field first and emits it without a network call.
 * Otherwise it runs the remote fetch through AppUtils.executeRequest, maps the result with
 * FramesMapper, stores a successful result in that field and re-wraps errors. The other flows
 * delegate to loader objects, and each loader is handed this repository.
 */
package app.data.file

import api.MarkupApi
import app.files.StoreFlows
import app.util2.AppUtils
import com.telvero.android.domain.file.model.Accessories
import com.telvero.android.domain.file.model.Emojis
import com.telvero.android.domain.file.model.Fonts
import com.telvero.android.domain.Resource
import com.telvero.android.domain.file.model.Frames
import com.telvero.android.domain.file.model.PaletteColors
import kotlinx.coroutines.flow.flow

class FramesRepositoryImpl(
    val dataSource: MarkupApi
) : StoreFlows {
    /**
     * Only a successful accountFlow fetch fills this cache. It stays null after errors, so the
     * next collection retries the request.
     */
    var frames: Frames? = null

    override fun accountFlow() = flow<Resource<Frames>> {
        // return from cache if available
        frames?.let {
            emit(Resource.Success(it))
            // Returning here ends the flow after one emission, so a collector served from the
            // cache never triggers the remote fetch.
            return@flow
        }
        // fetch remote
        emit(
            when (val r = AppUtils.executeRequest { dataSource.fetchFrames() }.map(FramesMapper)) {
                is Resource.Success -> {
                    // Only success updates the cache. The ApiError and NetworkError branches copy
                    // their fields into new Resource values without touching it.
                    frames = r.value
                    Resource.Success(r.value)
                }
                is Resource.ApiError -> Resource.ApiError(r.code, r.message, r.errorCode)
                is Resource.NetworkError -> Resource.NetworkError(r.exception)
            }
        )
    }

    /**
     * A new loader is built each time one of these flows is collected, and it emits into that
     * flow's collector.
     */
    override fun analyticsFlow() = flow<Resource<Frames>> { FramesLoader(this@FramesRepositoryImpl).load(this) }
    override fun companionsFlow() = flow<Resource<Emojis>> { EmojisLoader(this@FramesRepositoryImpl).load(this) }
    override fun followRequestsFlow() = flow<Resource<Fonts>> { FontsLoader(this@FramesRepositoryImpl).load(this) }
    override fun notificationsFlow() = flow<Resource<Accessories>> { AccessoriesLoader(this@FramesRepositoryImpl).load(this) }
    override fun paletteColors() = flow<Resource<PaletteColors>> { PaletteColorsLoader(this@FramesRepositoryImpl).load(this) }
}
