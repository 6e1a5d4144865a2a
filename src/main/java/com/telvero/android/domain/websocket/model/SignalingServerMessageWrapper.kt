/*
 * Pairs a nullable signaling message with a nullable error string.
 */
package com.telvero.android.domain.websocket.model

data class SignalingServerMessageWrapper(
    val data: SignalingServerMessage?, val error: String?
)
