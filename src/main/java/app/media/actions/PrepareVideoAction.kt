/*
 * Builds a media source for the activity's player arguments on the IO dispatcher, then attaches
 * the activity's player to the binding's third view and prepares it with that source. When the
 * arguments require HTTP, the playback service downloads the URL (with headers if the arguments
 * ask for them). Otherwise the URL is treated as a local file path.
 */
package app.media.actions

import android.net.Uri
import com.google.android.exoplayer2.ui.PlayerView
import com.telvero.android.service.media.ui.VideoPlayerActivity
import app.binding.MultiLayoutBinding
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PrepareVideoAction(
    private val playerViewHolder: MultiLayoutBinding,
    private val activity: VideoPlayerActivity
) {

    suspend fun prepareVideo() {
        // Only the source is built off the main thread. The view and player are used on the
        // caller's context after withContext returns.
        val videoSource = withContext(Dispatchers.IO) {
            if (activity.playerArgs.isHttpProtocolRequired) {
                activity.playbackServiceLazy.value.download(
                    activity.playerArgs.url,
                    activity.playerArgs.isHeaderRequired
                )
            } else {
                val uri = Uri.fromFile(File(activity.playerArgs.url))
                activity.playbackServiceLazy.value.fromUri(uri)
            }
        }
        (playerViewHolder.thirdView as PlayerView).player = activity.player
        // If activity.player is null, the view gets no player and the source is neither set nor
        // prepared.
        activity.player?.setMediaSource(videoSource)
        activity.player?.prepare()
    }
}
