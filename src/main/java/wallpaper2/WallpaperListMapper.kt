/*
 * Maps wallpapers to list items for display.
 */
package wallpaper2

import wallpaper3.Wallpaper
import wallpaper3.WallpaperListItem

object WallpaperListMapper : Function1<List<Wallpaper>, List<WallpaperListItem>> {

    override fun invoke(wallpapers: List<Wallpaper>): List<WallpaperListItem> {
        return buildList<WallpaperListItem> {
            // Loading and Empty always take positions 0 and 1, so two wallpapers produce four
            // items.
            add(WallpaperListItem.Loading)
            add(WallpaperListItem.Empty)
            wallpapers.forEach { add(WallpaperListItem.WallpaperItem(it)) }
        }
    }
}
