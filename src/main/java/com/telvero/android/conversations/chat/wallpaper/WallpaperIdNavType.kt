/*
 * Types the preview route's wallpaperId as a String with no default, so the path must supply it.
 */
package com.telvero.android.conversations.chat.wallpaper

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

object WallpaperIdNavType : (NavArgumentBuilder) -> Unit {

    override fun invoke(b: NavArgumentBuilder) {
        b.type = NavType.StringType
    }
}
