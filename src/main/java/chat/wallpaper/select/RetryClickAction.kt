/*
 * Click handler that sends the OnClickBack event through the given callback.
 */
package chat.wallpaper.select

import wallpaper4.WallpaperEvent

class RetryClickAction(
    private val onAction: (WallpaperEvent) -> Unit
) : () -> Unit {

    override fun invoke() {
        onAction(WallpaperEvent.OnClickBack)
    }
}
