/*
 * Records audio with MediaRecorder into a new cache file on each prepare, using source, format and
 * encoder taken from RecorderAttributes. Calls are meant to run in the order prepare, start, stop.
 * Each step passes its result to updateState, which releases the recorder on COMPLETED or ERROR
 * and starts time ticks on RECORDING, then notifies the state listener. On ERROR it also deletes
 * the partial output through discard.
 */
package audiomessage

import android.app.Application
import android.media.MediaRecorder
import android.os.Handler
import app.audio.RecorderAttributes
import app.companions4.DelayedActionRunnable
import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.UUID

class AudioRecorderImpl(application: Application, private val config: RecorderAttributes) :
    AudioRecorder {
    private val outputDir = "${application.cacheDir.absolutePath}/audio"
    /**
     * Null before prepare and after discard; start reports ERROR while it is null.
     */
    private var sessionId: String? = null
    @JvmField internal var recorder: MediaRecorder? = null
    private var stateListener: ((RecorderState) -> Unit)? = null
    @JvmField internal var timeListener: ((Int) -> Unit)? = null
    @JvmField internal val handler = Handler(application.mainLooper)
    private var state: RecorderState = RecorderState.IDLE
    @JvmField internal var segments = ArrayList<Double>()

    override fun getSegments(): ArrayList<Double> {
        // Returns the live list, not a copy, so callers see a later discard clear it.
        return segments
    }

    override fun getOutputPath(): String {
        return "$outputDir/$sessionId.m4a"
    }

    override fun prepare() {
        var result = RecorderState.ERROR
        updateState(RecorderState.LOADING)
        val rootDir = File("$outputDir/")
        if (!rootDir.exists()) {
            // mkdir creates only this last directory level, which works because the cache
            // directory itself already exists.
            rootDir.mkdir()
        }
        sessionId = UUID.randomUUID().toString()
        // A repeated prepare releases the previous recorder before replacing it.
        recorder?.release()
        val mediaRecorder = MediaRecorder()
        recorder = mediaRecorder
        try {
            mediaRecorder.setAudioSource(config.audioSource)
            mediaRecorder.setOutputFormat(config.outputFormat)
            mediaRecorder.setOutputFile(getOutputPath())
            mediaRecorder.setAudioEncoder(config.encoder)
            recorder?.prepare()
            result = RecorderState.LOADING_COMPLETED
        } catch (e: IOException) {
            // reported as ERROR below
        } catch (e: IllegalStateException) {
            // reported as ERROR below
        }
        // The listener sees two states per prepare: LOADING, then LOADING_COMPLETED or ERROR.
        updateState(result)
    }

    override fun setStateListener(function: (RecorderState) -> Unit) {
        stateListener = function
    }

    override fun isRecording(): Boolean = state == RecorderState.RECORDING

    override fun setTimeListener(function: (Int) -> Unit) {
        timeListener = function
    }

    override fun close() {
        // Listeners are cleared first, so the stop or cleanup below reports nothing.
        timeListener = null
        stateListener = null
        if (isRecording()) {
            stop()
        } else {
            recorder?.reset()
            recorder?.release()
            recorder = null
        }
    }

    override fun discard() {
        sessionId?.let {
            // The path is built before sessionId is cleared, because getOutputPath depends on it.
            val file = File(getOutputPath())
            if (file.exists()) file.delete()
            sessionId = null
            segments.clear()
        }
    }

    override fun start() {
        var result = RecorderState.ERROR
        if (sessionId != null) {
            try {
                recorder?.start()
                result = RecorderState.RECORDING
            } catch (e: IllegalStateException) {
                // reported as ERROR below
            }
        }
        updateState(result)
    }

    override fun stop() {
        var result = RecorderState.ERROR
        try {
            // MediaRecorder.stop throws a RuntimeException when no valid audio was captured, for
            // example right after start; that case becomes ERROR.
            recorder?.stop()
            result = RecorderState.COMPLETED
        } catch (e: RuntimeException) {
            // reported as ERROR below
        }
        updateState(result)
    }


    private fun updateState(newState: RecorderState) {
        state = newState
        when (state) {
            RecorderState.COMPLETED -> {
                handler.removeCallbacksAndMessages(null)
                recorder?.reset()
                recorder?.release()
                recorder = null
            }
            RecorderState.RECORDING -> {
                // Ticks are posted only if a time listener is set at the moment recording starts.
                timeListener?.let { _ ->
                    handler.postDelayed(DelayedActionRunnable(2, this), 50)
                }
            }
            RecorderState.ERROR -> {
                recorder?.reset()
                recorder?.release()
                recorder = null
                // Runs after release and deletes the partial file, then clears the segments.
                discard()
            }

            else -> {
            }
        }
        stateListener?.invoke(state)
    }
}
