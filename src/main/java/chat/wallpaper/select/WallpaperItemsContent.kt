/*
 * Renders one lazy-grid cell for each list item. The composable is chosen by item kind, and its
 * click is wired to an event sent through onAction.
 */
package chat.wallpaper.select

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.wallpaper4.DefaultWallpaperItem
import app.wallpaper4.MarketplaceButton
import app.wallpaper4.WallpaperItem
import wallpaper3.WallpaperListItem
import wallpaper4.WallpaperEvent

class WallpaperItemsContent(
    private val items: List<WallpaperListItem>,
    private val selectedChat: WallpaperListItem?,
    private val onAction: (WallpaperEvent) -> Unit
) {

    @Composable
    operator fun LazyGridItemScope.invoke(index: Int) {
        // The index must lie within items; otherwise the lookup throws.
        val chatItem = items[index]
        // Selection uses equals, so only a cell whose item equals the selected one is highlighted,
        // and a null selection highlights nothing.
        val selected = selectedChat == chatItem
        when (chatItem) {
            is WallpaperListItem.Empty -> {
                app.wallpaper4.DefaultWallpaperItem(
                    selected = selected,
                    onClick = ChatItemAction(onAction, chatItem)
                )
            }

            is WallpaperListItem.Loading -> {
                // The Loading item shows the marketplace button, whose remembered handler is
                // rebuilt only when onAction changes; the other branches create a new handler on
                // every recomposition.
                MarketplaceButton(
                    onClick = remember(onAction) { OpenWallpaperAction(onAction) }
                )
            }

            is WallpaperListItem.WallpaperItem -> {
                WallpaperItem(
                    wallpaper = chatItem,
                    selected = selected,
                    onClick = ChatItemClickAction(onAction, chatItem)
                )
            }
        }
    }
}
