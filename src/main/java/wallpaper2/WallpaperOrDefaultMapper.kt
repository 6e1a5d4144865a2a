/*
 * Replaces a null wallpaper with Wallpaper.DEFAULT and passes non-null values through unchanged.
 */
package wallpaper2

import wallpaper3.Wallpaper

object WallpaperOrDefaultMapper: Function1<Wallpaper?, Wallpaper> {

    override fun invoke(wallpaper: Wallpaper?): Wallpaper {
        return wallpaper ?: Wallpaper.DEFAULT
    }
}
