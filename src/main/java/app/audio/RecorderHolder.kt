package app.audio

import app.recording.Recorder
import app.util2.AppUtils

class RecorderHolder
{
    val enabled: Boolean = true

    // The Recorder is built on the first access to value, not when the holder is constructed.
    val recorderLazy: Lazy<Recorder> = AppUtils.newLazy {
        Recorder(1, 1)
    }
}
