/*
 * Converts the list of wallpaper entities into the domain WallpapersResponse by calling toModel on
 * each element.
 */
package com.telvero.android.data.wallpaper.model

import wallpaper3.WallpapersResponse

data class WallpapersResponseEntity(
    val wallpapers: List<WallpaperEntity>
) {

    fun toModel(): WallpapersResponse =
        WallpapersResponse(
            wallpapers = wallpapers.map { it.toModel() }
        )
}
