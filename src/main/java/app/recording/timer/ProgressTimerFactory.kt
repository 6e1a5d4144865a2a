/*
 * Each call builds a new ProgressFrameTimer whose length is the frame's duration, read as
 * milliseconds; the factory does not call start, so the caller starts the timer.
 */
package app.recording.timer

import com.telvero.android.ui_components.widgets.ProgressFrame

class ProgressTimerFactory(val frame: ProgressFrame) : () -> ProgressFrameTimer {
    override fun invoke(): ProgressFrameTimer {
        return ProgressFrameTimer(
            frame = frame,
            millisInFuture = frame.duration.toLong()
        )
    }

}
