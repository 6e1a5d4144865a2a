/*
 * Wraps a list of PeerConnection ICE servers in one value.
 */
package com.telvero.android.domain.webrtc.model

import org.webrtc.PeerConnection

data class ICECandidateServers(val data: List<PeerConnection.IceServer>)
