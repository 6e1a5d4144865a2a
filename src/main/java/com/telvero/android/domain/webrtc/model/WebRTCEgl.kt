/*
 * Wraps a WebRTC EglBase instance in a single data class value.
 */
package com.telvero.android.domain.webrtc.model

import org.webrtc.EglBase

data class WebRTCEgl(val rootEgl: EglBase)
