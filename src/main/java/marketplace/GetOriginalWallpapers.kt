/*
 * Loads the original wallpapers. invoke routes originalWallpapers through AppUtils.executeRequest,
 * converts a success with WallpapersResponseEntity::toModel and emits the result to the collector.
 */
package marketplace

import app.util2.AppUtils
import com.telvero.android.data.wallpaper.model.WallpapersResponseEntity
import com.telvero.android.domain.Resource
import kotlinx.coroutines.flow.FlowCollector

internal class GetOriginalWallpapers(
    private val repository: MarketplaceRepositoryImpl
) {

    /**
     * Emits exactly once per invoke. The Resource<*> collector accepts whatever model toModel
     * returns.
     */
    suspend operator fun invoke(collector: FlowCollector<Resource<*>>) {
        collector.emit(
            AppUtils.executeRequest(
                call = ::originalWallpapers
            ).mapSuccess(WallpapersResponseEntity::toModel)
        )
    }

    private fun originalWallpapers() = repository.api.originalWallpapers()
}
