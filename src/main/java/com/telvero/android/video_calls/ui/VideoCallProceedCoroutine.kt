package com.telvero.android.video_calls.ui

import android.net.Uri

/**
 * Starts uri through the fragment's injected playbackController at full volume.
 */
suspend fun VideoCallProceedCoroutine(fragment: VideoCallBufferFragment,uri: Uri){
    fragment.playbackController.start(uri,1.0f)
}
