package com.telvero.android.video_calls.ui

import android.net.Uri

/**
 * Starts uri through playbackController.value, which is read anew on each call.
 */
suspend fun VideoCallProceedCoroutine(fragment: VideoCallBufferFragment,uri: Uri){
    fragment.playbackController.value.start(uri,1.0f)
}
