/*
 * Defines the chatId navigation argument as an Int whose default is the chat id read from the
 * activity's launch intent.
 */
package com.telvero.android.conversations.chat.wallpaper

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

class ChatIdNavArgument(private val activity: SetChatWallpaperActivity) : (NavArgumentBuilder) -> Unit {
    override fun invoke(b: NavArgumentBuilder) {
        b.type = NavType.IntType
        b.defaultValue = activity.chatId.value
    }
}
