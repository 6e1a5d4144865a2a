/*
 * Messages a consumer can receive: session descriptions, ICE candidates, remote video or audio
 * tracks, and errors.
 */
package com.telvero.android.domain.webrtc.model

import org.webrtc.AudioTrack
import org.webrtc.IceCandidate
import org.webrtc.SessionDescription
import org.webrtc.VideoTrack

/**
 * Being sealed, a when over these cases is exhaustive without else.
 */
sealed class WebRTCToConsumer {
    class NewSessionDescription(val data: SessionDescription) : WebRTCToConsumer()
    class NewIceCandidate(val candidate: IceCandidate) : WebRTCToConsumer()
    class RemoteVideoTrack(val videoTrack: VideoTrack) : WebRTCToConsumer()
    class RemoteAudioTrack(val audioTrack: AudioTrack) : WebRTCToConsumer()
    class Error(val reason: Throwable) : WebRTCToConsumer()
}
