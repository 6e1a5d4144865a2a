package com.telvero.android.conversations.media_capture

import com.telvero.android.ui_components.widgets.RecordingProgressButton

import kotlinx.coroutines.delay

/**
 * Same as the long variant but waits 500 ms; cancellation also leaves the button disabled.
 */
suspend fun MediaCaptureFragment.recordButtonEnableDelayShort() {
    // Re-enable the record button once the delay has passed
    delay(500)
    with(binding!!.recordingButton as RecordingProgressButton) {
        isEnabled = true
    }
}
