/*
 * Four singleton loading states, so checks with is or identity suffice.
 */
package app.wallpaper3

sealed class WallpaperLoadState {
    object Loaded : WallpaperLoadState()
    object Loading : WallpaperLoadState()
    object Empty : WallpaperLoadState()
    object Failed : WallpaperLoadState()
}
