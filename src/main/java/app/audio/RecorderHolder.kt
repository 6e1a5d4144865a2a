package app.audio

import com.google.android.exoplayer2.audio.AudioAttributes

class RecorderHolder
{
    val enabled: Boolean = true

    // The AudioAttributes (speech, media usage) are built on the first access to value, not when
    // the holder is constructed.
    val recorderLazy: Lazy<AudioAttributes> = lazy {
        AudioAttributes.Builder().setContentType(1).setUsage(1).build()
    }
}
