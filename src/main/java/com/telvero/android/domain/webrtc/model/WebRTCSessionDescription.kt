/*
 * Holds a session description and its type as plain strings.
 */
package com.telvero.android.domain.webrtc.model

data class WebRTCSessionDescription(
    val sessionDescription: String,
    val type: String)
