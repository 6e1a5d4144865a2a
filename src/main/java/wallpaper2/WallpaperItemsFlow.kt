/*
 * Turns a flow of wallpaper-list resources into list-item resources. The flow is cold and
 * subscribes to the source only when collect is called.
 */
package wallpaper2

import com.telvero.android.domain.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import wallpaper3.Wallpaper
import wallpaper3.WallpaperListItem

class WallpaperItemsFlow(private val source: Flow<Resource<List<Wallpaper>>>) :
    Flow<Resource<List<WallpaperListItem>>> {
    override suspend fun collect(collector: FlowCollector<Resource<List<WallpaperListItem>>>) {
        source.collect(WallpaperItemsCollector(collector))
    }
}
