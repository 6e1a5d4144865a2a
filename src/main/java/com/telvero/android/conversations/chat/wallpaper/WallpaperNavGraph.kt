/*
 * Builds a two-destination wallpaper graph: a select screen whose query arguments default to
 * intent values, and a preview screen keyed by the wallpaper id in its path. The argument builders
 * take the activity so their defaults come from its lazy intent fields. Both content wrappers get
 * the same NavHostController, so either screen can navigate to the other's route.
 */
package com.telvero.android.conversations.chat.wallpaper

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.navArgument

class WallpaperNavGraph(
    private val activity: SetChatWallpaperActivity,
    private val navController: NavHostController
) : (NavGraphBuilder) -> Unit {

    /**
     * In the select route, the query key currentAppliedWallpaperId fills the argument named
     * wallpaperId, and each composition builds a new content wrapper.
     */
    override fun invoke(b: NavGraphBuilder) {
        // Home/select wallpaper
        b.composable(
            route = "/wallpapers?chatName={chatName}&currentAppliedWallpaperId={wallpaperId}",
            arguments = listOf(
                navArgument("chatName", ChatNameNavArgument(activity)),
                navArgument("wallpaperId", WallpaperIdNavArgument(activity))
            ),
            content = { WallpaperScreenContent(navController)(it) }
        )

        // Preview a wallpaper
        b.composable(
            route = "/wallpapers/{wallpaperId}/preview?chatId={chatId}",
            arguments = listOf(
                navArgument("wallpaperId", WallpaperIdNavType),
                navArgument("chatId", ChatIdNavArgument(activity)),
                navArgument("isOneOnOne", IsOneOnOneNavArgument(activity))
            ),
            content = { PreviewScreenContent(navController)(it) }
        )
    }
}
