/*
 * Forwards each resource of wallpapers downstream after mapping its list into display items, led
 * by a loading entry and an empty entry.
 */
package wallpaper2

import com.telvero.android.domain.Resource
import kotlinx.coroutines.flow.FlowCollector
import wallpaper3.Wallpaper
import wallpaper3.WallpaperListItem

class WallpaperItemsCollector(
    private val collector: FlowCollector<Resource<List<WallpaperListItem>>>
) : FlowCollector<Resource<List<Wallpaper>>> {

    override suspend fun emit(value: Resource<List<Wallpaper>>) {
        collector.emit(value.map(WallpaperListMapper))
    }
}
