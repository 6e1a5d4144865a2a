/*
 * Carries a wallpaper data source as a constructor-supplied dependency.
 */
package wallpaper2

import app.repository.api.WallpaperDataSource

class WallpaperSourceHolder(
    val wallpaperDataSource: WallpaperDataSource
)
