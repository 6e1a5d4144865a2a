/*
 * Opens the video player by an action intent limited to this app's package, with the player
 * arguments as an extra. requireContext throws if the fragment is detached.
 */
package app.chat

import android.content.Intent
import com.telvero.android.conversations.chat.ChatFragment
import navargs.VideoPlayerArgs

internal class VideoPlayerOpener(
    private val fragment: ChatFragment
) : (VideoPlayerArgs) -> Unit {
    override fun invoke(args: VideoPlayerArgs) {
        val context = fragment.requireContext()
        fragment.startActivity(
            Intent("com.telvero.android.videoplayer.open")
                .setPackage(context.packageName)
                .putExtra("extra-video-player-args", args)
        )
    }
}
