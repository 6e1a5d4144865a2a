package app.videocall

import com.telvero.android.video_calls.ui.CallingFragment

suspend fun playRingtoneCoroutine(callingFragment: CallingFragment,
    playRinging: Boolean,
) {
    // Starts the caller's ringtone at volume 0.6, or stops playback. Either branch creates the
    // lazy service on first use.
    if (playRinging)
        callingFragment.eglServiceLazy.value.start(
            callingFragment.args.callerArgs.ringtoneUri,
            0.6f,
        )
    else
        callingFragment.eglServiceLazy.value.stop()
}
