/*
 * Holds a remote ICE candidate's three fields and converts them into a WebRTC IceCandidate.
 */
package com.telvero.android.domain.webrtc.model

import org.webrtc.IceCandidate

data class ReceivedIceCandidate(
    val mediaStreamIdentification: String,
    val mediaDescriptionIndex: Int,
    val sessionDescriptionProtocol: String
){
    /**
     * Passes the fields in constructor order: mid, line index, then candidate text.
     */
    fun toIceCandidate() : IceCandidate {
        return IceCandidate(
                mediaStreamIdentification,
                mediaDescriptionIndex,
                sessionDescriptionProtocol
        )
    }
}
