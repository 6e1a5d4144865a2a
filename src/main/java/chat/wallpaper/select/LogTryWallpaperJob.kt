/*
 * Suspending job that logs a try-wallpaper click for one list item, named by its wallpaper's name,
 * or "default" for any other item kind.
 */
package chat.wallpaper.select

import analytics2.WallpaperTryLogger
import kotlinx.coroutines.withContext
import wallpaper3.WallpaperListItem

class LogTryWallpaperJob(
    private val chatItem: WallpaperListItem,
    private val viewModel: SelectWallpaperViewModel
) {

    suspend operator fun invoke() {
        WallpaperTryLogger(
            viewModel.marketplaceRepository,
            if (chatItem is WallpaperListItem.WallpaperItem) chatItem.wallpaper.name else "default",
        ).run {
            // Only the log call runs in the repository's own coroutine context, and the caller's
            // context resumes afterwards.
            withContext(viewModel.marketplaceRepository.coroutineContext) {
                logClickTryWallpaper()
            }
        }
    }
}
