package app.chat

import wallpaper2.WallpaperSourceHolder
import wallpaper3.Wallpaper

/**
 * The wallpaper the chat screen shows, by id; Default is the app's own background, whose id "-1"
 * the change-wallpaper screen receives as no current wallpaper.
 */
sealed class WallpaperState(val wallpaperId: String) {
    object Default : WallpaperState("-1")

    /** A wallpaper set on the conversation, as its details bring it. */
    class Chosen(val wallpaper: Wallpaper) : WallpaperState(wallpaper.id)
}

/** The conversation's wallpaper as a state: its "-1" default is the app's own background. */
fun Wallpaper.toWallpaperState(): WallpaperState =
    if (id == WallpaperState.Default.wallpaperId) WallpaperState.Default else WallpaperState.Chosen(this)

/**
 * The state before the conversation's details load: the app's own background. The chat's own
 * wallpaper comes with its details (loadInitialMessages), as the source lists wallpapers by id only.
 */
fun WallpaperSourceHolder.getWallpaperState(): WallpaperState = WallpaperState.Default
