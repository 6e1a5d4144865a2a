/*
 * Wraps a WebRTC AudioTrack in a single data class value.
 */
package com.telvero.android.domain.webrtc.model

import org.webrtc.AudioTrack

data class WebRTCAudioTrack(val track: AudioTrack)
