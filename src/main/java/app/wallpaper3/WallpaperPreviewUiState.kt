/*
 * Preview snapshot: the wallpaper id, the loadable wallpaper, the apply progress and whether it is
 * the default.
 */
package app.wallpaper3

import com.telvero.android.domain.common.model.LoadableState
import wallpaper3.Wallpaper

data class WallpaperPreviewUiState(
    val wallpaperId: String,
    val wallpaper: LoadableState<Wallpaper>,
    val applyWallpaperState: ApplyWallpaperState,
    val isDefaultWallpaper: Boolean,
)
