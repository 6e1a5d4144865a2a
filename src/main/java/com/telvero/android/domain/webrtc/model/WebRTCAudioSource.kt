/*
 * Wraps a WebRTC AudioSource in a single data class value.
 */
package com.telvero.android.domain.webrtc.model

import org.webrtc.AudioSource

data class WebRTCAudioSource(val source: AudioSource)
