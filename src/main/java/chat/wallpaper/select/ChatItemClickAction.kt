/*
 * Click handler that sends an OnClickWallpaperItem event carrying its item; it behaves exactly
 * like ChatItemAction.
 */
package chat.wallpaper.select

import wallpaper3.WallpaperListItem
import wallpaper4.WallpaperEvent

class ChatItemClickAction(
    private val onAction: (WallpaperEvent) -> Unit,
    private val chatItem: WallpaperListItem
) : () -> Unit {

    override fun invoke() {
        onAction(WallpaperEvent.OnClickWallpaperItem(chatItem))
    }
}
