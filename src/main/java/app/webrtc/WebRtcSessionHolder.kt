/*
 * Wraps a single peer connection as a public, read-only property, with no further members.
 */
package app.webrtc

import app.webrtc2.WebRtcPeerConnection

class WebRtcSessionHolder(val dataSource: WebRtcPeerConnection)
