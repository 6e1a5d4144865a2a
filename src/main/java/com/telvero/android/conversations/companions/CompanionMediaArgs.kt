/*
 * Holds optional video player and photo viewer arguments; @Keep stops shrinkers from removing or
 * renaming the class.
 */
package com.telvero.android.conversations.companions

import androidx.annotation.Keep
import navargs.PhotoViewerArgs
import navargs.VideoPlayerArgs

@Keep
data class CompanionMediaArgs(
    val videoPlayerArgs: VideoPlayerArgs?,
    val photoViewerArgs: PhotoViewerArgs?
)
