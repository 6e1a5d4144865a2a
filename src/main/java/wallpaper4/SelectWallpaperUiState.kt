package wallpaper4

import com.telvero.android.domain.common.model.LoadableState
import wallpaper3.WallpaperListItem

/**
 * State of the chat wallpaper picker: the chat's name, the listed wallpapers, the id of the
 * wallpaper the chat has now ("-1" for none) and the tile the user has picked.
 */
data class SelectWallpaperUiState(
    val chatName: String,
    val items: LoadableState<List<WallpaperListItem>>,
    val currentlyAppliedWallpaper: String,
    val selectedWallpaper: WallpaperListItem?,
)
