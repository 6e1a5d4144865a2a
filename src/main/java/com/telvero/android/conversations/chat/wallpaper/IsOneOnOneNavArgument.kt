/*
 * Defines the isOneOnOne navigation argument as a Boolean whose default is the intent flag, which
 * is false when the extra is absent.
 */
package com.telvero.android.conversations.chat.wallpaper

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

class IsOneOnOneNavArgument(private val activity: SetChatWallpaperActivity) : (NavArgumentBuilder) -> Unit {
    override fun invoke(b: NavArgumentBuilder) {
        b.type = NavType.BoolType
        b.defaultValue = activity.isOneOnOne.value
    }
}
