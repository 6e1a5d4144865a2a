/*
 * Handles a flow error by refreshing the wallpaper data source, emitting nothing to the collector.
 */
package wallpaper2

import kotlinx.coroutines.flow.FlowCollector

class SetChatWallpaperErrorHandler(private val holder: SetChatWallpaperDependencies) {

    suspend operator fun invoke(collector: FlowCollector<*>, cause: Throwable) {
        holder.wallpaperDataSource.refresh()
    }
}
