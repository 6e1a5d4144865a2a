/*
 * Adapts a collector of non-null wallpapers by mapping each incoming resource so that a null
 * wallpaper becomes the default before forwarding.
 */
package wallpaper2

import com.telvero.android.domain.Resource
import kotlinx.coroutines.flow.FlowCollector
import wallpaper3.Wallpaper

class WallpaperByIdCollector(
    private val collector: FlowCollector<Resource<Wallpaper>>
) : FlowCollector<Resource<Wallpaper?>> {

    override suspend fun emit(value: Resource<Wallpaper?>) {
        collector.emit(value.map(WallpaperOrDefaultMapper))
    }
}
