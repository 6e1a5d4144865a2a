/*
 * Wraps a WebRTC VideoSource in a single data class value.
 */
package com.telvero.android.domain.webrtc.model

import org.webrtc.VideoSource

data class WebRTCVideoSource(val source: VideoSource)
