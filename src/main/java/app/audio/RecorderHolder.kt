package app.audio

import app.recording.Recorder

class RecorderHolder
{
    val enabled: Boolean = true

    // The Recorder is built on the first access to value, not when the holder is constructed.
    val recorderLazy: Lazy<Recorder> = lazy {
        Recorder(1, 1)
    }
}
