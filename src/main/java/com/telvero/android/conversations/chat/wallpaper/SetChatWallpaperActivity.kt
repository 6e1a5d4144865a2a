/*
 * Hosts the chat wallpaper flow: it reads the chat id, the chat name, the one-on-one flag and the
 * applied wallpaper id from the launch intent, then shows a Compose NavHost built by
 * WallpaperNavGraph. The argument builders first read these lazy fields while they build defaults
 * inside setContent, after onCreate has run, so the intent is already set.
 */
package com.telvero.android.conversations.chat.wallpaper

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController

class SetChatWallpaperActivity : AppCompatActivity() {

    // Active wallpaper id
    val currentWallpaperId: Lazy<String?> = lazy {
        // Null when the extra is absent, which is why the wallpaperId argument is declared
        // nullable.
        intent.getStringExtra("extra_set_chat_wallpaper_current_wallpaper_id")
    }

    // Empty when no chat name was passed
    val chatName: Lazy<String> = lazy {
        intent.getStringExtra("extra_set_chat_wallpaper_chat_name").orEmpty()
    }

    /**
     * Falls back to 0 when the extra is missing.
     */
    val chatId: Lazy<Int> = lazy { intent.getIntExtra("extra_set_chat_wallpaper_chat_id", 0) }

    val isOneOnOne: Lazy<Boolean> = lazy {
        intent.getBooleanExtra("extra_set_chat_wallpaper_is_one_on_one", false)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContent {
            val nc = rememberNavController()
            // Must match the select route string in WallpaperNavGraph exactly, or NavHost cannot
            // find its start destination.
            val startDestination = "/wallpapers?chatName={chatName}&currentAppliedWallpaperId={wallpaperId}"
            val navGraph = WallpaperNavGraph(this, nc)
            NavHost(
                navController = nc,
                startDestination = startDestination,
                builder = navGraph
            )
        }
    }
}
