/*
 * Wraps a source flow of nullable wallpapers. Collecting it runs the source with a collector that
 * swaps null for the default wallpaper.
 */
package wallpaper2

import com.telvero.android.domain.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import wallpaper3.Wallpaper

class WallpaperByIdFlow(private val source: Flow<Resource<Wallpaper?>>) :
    Flow<Resource<Wallpaper>> {
    override suspend fun collect(collector: FlowCollector<Resource<Wallpaper>>) {
        source.collect(WallpaperByIdCollector(collector))
    }
}
