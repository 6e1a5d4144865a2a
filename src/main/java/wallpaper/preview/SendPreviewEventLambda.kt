/*
 * Wraps a state callback as a no-argument function that always reports Failed.
 */
package wallpaper.preview

import app.wallpaper3.WallpaperLoadState

class SendPreviewEventLambda(
    private val block: (WallpaperLoadState) -> Unit,
) : () -> Unit {
    override fun invoke() = block(WallpaperLoadState.Failed)
}
