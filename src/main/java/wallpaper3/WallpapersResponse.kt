/*
 * Wraps the list of wallpapers returned in one response.
 */
package wallpaper3

data class WallpapersResponse(
    val wallpapers: List<Wallpaper>,
)
