/*
 * Adds the given local video and audio tracks through the fragment's view model, then continues
 * call setup down one of two paths chosen by the caller arguments' isIncoming flag; only the
 * isIncoming path shows a start message and starts the call service.
 */
package com.telvero.android.video_calls.ui

import androidx.lifecycle.viewModelScope
import app.videocall.AcceptPreHandShakeOfferContinuation
import app.videocall.callReceiver
import com.telvero.android.domain.webrtc.model.WebRTCAudioTrack
import com.telvero.android.domain.webrtc.model.WebRTCVideoTrack
import kotlinx.coroutines.launch

class OnGoingMediaTrackCoroutine(
    private val fragment: OnGoingVideoCallFragment,
    private val videoTrack: WebRTCVideoTrack,
    private val audioTrack: WebRTCAudioTrack
) {

    suspend fun run() {

        fragment.viewModel.run {
            // Each step is launched in viewModelScope and joined, so the steps run strictly in
            // order; cancelling the caller stops only the waiting, not the launched work.
            viewModelScope.launch { addLocalTracks(videoTrack, audioTrack) }.join()

            if (!fragment.argsLazy.callerArgs.isIncoming) {

                viewModelScope.launch { callReceiver() }.join()

            } else {

                viewModelScope.launch { AcceptPreHandShakeOfferContinuation(this@run).run() }.join()

                showMessage("video call started: OnGoingVideoCallFragment viewModel.mediaTrackReady")

                fragment.startCallService()
            }
        }

    }

}
