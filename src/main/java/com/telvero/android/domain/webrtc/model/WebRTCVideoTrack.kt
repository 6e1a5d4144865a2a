/*
 * Wraps a WebRTC VideoTrack in a single data class value.
 */
package com.telvero.android.domain.webrtc.model

import org.webrtc.VideoTrack

data class WebRTCVideoTrack(val track: VideoTrack)
