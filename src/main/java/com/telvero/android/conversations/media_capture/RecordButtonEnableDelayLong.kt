package com.telvero.android.conversations.media_capture

import com.telvero.android.ui_components.widgets.RecordingProgressButton

import kotlinx.coroutines.delay

/**
 * Suspends for 1500 ms before enabling; if the caller's scope is cancelled first, the button stays
 * disabled.
 */
suspend fun MediaCaptureFragment.recordButtonEnableDelayLong() {
    // Re-enable the record button once the delay has passed
    delay(1500)
    with(binding!!.recordingButton as RecordingProgressButton) {
        isEnabled = true
    }
}
