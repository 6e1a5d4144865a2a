/*
 * Provides the select destination's composable body: it calls SelectWallpaperScreen with the
 * NavHostController given at construction, which WallpaperNavGraph shares with the preview
 * destination.
 */
package com.telvero.android.conversations.chat.wallpaper

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import chat.wallpaper.select.SelectWallpaperScreen

class WallpaperScreenContent(private val navController: NavHostController) :
    @Composable (NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(it: NavBackStackEntry) {
        SelectWallpaperScreen(navController = navController)
    }
}
