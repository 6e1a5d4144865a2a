/*
 * Carries one ICE candidate's SDP string, media stream identification and media line index.
 */
package com.telvero.android.domain.websocket.model

data class IceCandidateContent(
    val sessionDescriptionProtocol: String,
    val mediaStreamIdentification: String,
    val mediaDescriptionIndex: Int
)
