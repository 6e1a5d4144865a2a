package app.chat

/**
 * The wallpaper the chat screen shows, by id; Default is the app's own background, whose id "-1"
 * the change-wallpaper screen receives as no current wallpaper.
 */
sealed class WallpaperState(val wallpaperId: String) {
    object Default : WallpaperState("-1")
}
