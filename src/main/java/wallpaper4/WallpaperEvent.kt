package wallpaper4

import wallpaper3.WallpaperListItem

/**
 * What the user does on the chat wallpaper picker.
 */
sealed class WallpaperEvent {
    object OnClickBack : WallpaperEvent()

    object OnClickClose : WallpaperEvent()

    object OnClickRetry : WallpaperEvent()

    data class OnClickTryWallpaper(val item: WallpaperListItem) : WallpaperEvent()

    data class OnClickWallpaperItem(val item: WallpaperListItem) : WallpaperEvent()
}
