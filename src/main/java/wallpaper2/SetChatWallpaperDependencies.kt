/*
 * Holds the wallpaper data source that the set-chat-wallpaper error handler refreshes.
 */
package wallpaper2

import app.repository.api.WallpaperDataSource

class SetChatWallpaperDependencies(
    val wallpaperDataSource: WallpaperDataSource
)
