/*
 * On a successful set, raises the session's remote-description flag before processing its early
 * candidates, in that order.
 */
package webrtc

import com.telvero.android.domain.webrtc.model.DefaultSdpObserver

    class OfferSetObserver(private val session: WebRTCClient) : DefaultSdpObserver() {
        override fun onSetSuccess() {
            super.onSetSuccess()
            session.remoteDescriptionSet = true
            session.processEarlyCandidates()
        }
    }
