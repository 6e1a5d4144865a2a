/*
 * Wraps a state callback as a no-argument function that reports Loading on every call.
 */
package wallpaper.preview

import app.wallpaper3.WallpaperLoadState

class SendWallpaperEventLambda(
    private val block: (WallpaperLoadState) -> Unit,
) : () -> Unit {
    override fun invoke() = block(WallpaperLoadState.Loading)
}
