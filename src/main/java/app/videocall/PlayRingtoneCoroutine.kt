package app.videocall

import com.telvero.android.video_calls.ui.CallingFragment

suspend fun playRingtoneCoroutine(callingFragment: CallingFragment,
    playRinging: Boolean,
) {
    // Starts the caller's ringtone at volume 0.6, or stops playback. Either branch resolves the
    // injected player on first use.
    if (playRinging)
        callingFragment.ringTonePlayer.start(
            callingFragment.args.recipient.ringtoneUri,
            0.6f,
        )
    else
        callingFragment.ringTonePlayer.stop()
}
