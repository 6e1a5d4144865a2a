/*
 * Rows of a wallpaper list: a loading placeholder, an empty placeholder, or one wallpaper.
 */
package wallpaper3

sealed class WallpaperListItem {
    object Loading : WallpaperListItem()
    object Empty : WallpaperListItem()

    data class WallpaperItem(val wallpaper : Wallpaper) : WallpaperListItem()
}
