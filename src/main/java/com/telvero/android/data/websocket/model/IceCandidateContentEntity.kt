/*
 * Holds the three fields of one ICE candidate, nested inside IceCandidateEntity.
 */
package com.telvero.android.data.websocket.model

data class IceCandidateContentEntity(
    val sessionDescriptionProtocol: String,

    val mediaStreamIdentification: String,

    val mediaDescriptionIndex: Int
)
