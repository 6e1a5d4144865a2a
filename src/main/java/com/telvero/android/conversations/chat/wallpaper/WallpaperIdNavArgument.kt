/*
 * Defines the select screen's wallpaperId argument as a nullable String whose default is the
 * intent's applied wallpaper id, or null when the intent has none.
 */
package com.telvero.android.conversations.chat.wallpaper

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

class WallpaperIdNavArgument(private val activity: SetChatWallpaperActivity) : (NavArgumentBuilder) -> Unit {
    override fun invoke(b: NavArgumentBuilder) {
        b.type = NavType.StringType
        b.nullable = true
        b.defaultValue = activity.currentWallpaperId.value
    }
}
