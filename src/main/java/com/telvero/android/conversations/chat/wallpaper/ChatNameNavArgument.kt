/*
 * Defines the chatName navigation argument as a String whose default is the activity's chat name,
 * which is empty when the intent lacks it.
 */
package com.telvero.android.conversations.chat.wallpaper

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

class ChatNameNavArgument(private val activity: SetChatWallpaperActivity) : (NavArgumentBuilder) -> Unit {
    override fun invoke(b: NavArgumentBuilder) {
        b.type = NavType.StringType
        b.defaultValue = activity.chatName.value
    }
}
