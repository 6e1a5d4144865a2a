/*
 * Provides the preview destination's composable body: each composition calls screen with the
 * NavHostController given at construction.
 */
package com.telvero.android.conversations.chat.wallpaper

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import wallpaper.preview.screen

class PreviewScreenContent(private val navEntryArgs: NavHostController) :
    @Composable (NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(it: NavBackStackEntry) {
        screen(navEntryArgs)
    }
}
