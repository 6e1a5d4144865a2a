package app.video

import android.content.Context
import app.util2.AppUtils
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import sticker.source.StickerFileLoader

class PlayerProvider(context: Context, val playerSource: StickerFileLoader) : VideoInformationProvider {

    val player = AppUtils.newLazy {
        // The builder may only be configured and built once: the track selector is set, then
        // the player is built.
        ExoPlayer.Builder(context)
            .setTrackSelector(DefaultTrackSelector(context))
            .build()
    }
}
