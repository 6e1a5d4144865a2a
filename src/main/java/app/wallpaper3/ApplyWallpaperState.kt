/*
 * Tracks applying a wallpaper: idle, in progress, done, or failed with an ErrorMessage.
 */
package app.wallpaper3

import app.ui.model.ErrorMessage

sealed class ApplyWallpaperState {
    object Idle : ApplyWallpaperState()
    object Applying : ApplyWallpaperState()
    object Applied : ApplyWallpaperState()
    data class Error(val errorMessage: ErrorMessage) : ApplyWallpaperState()
}
