/*
 * Declares a one-shot recorder: prepare a fresh output, start, stop or discard it, and report
 * state and elapsed time.
 */
package audiomessage

import java.util.ArrayList

interface AudioRecorder {

    fun getSegments(): ArrayList<Double>

    fun getOutputPath(): String

    fun prepare()

    fun discard()

    fun start()

    fun stop()

    fun close()

    fun setStateListener(function: (RecorderState) -> Unit)

    fun isRecording(): Boolean

    fun setTimeListener(function: (Int) -> Unit)
}
