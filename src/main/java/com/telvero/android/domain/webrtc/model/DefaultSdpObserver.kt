/*
 * Gives every SdpObserver callback an empty body, so subclasses override only the callbacks they
 * need.
 */
package com.telvero.android.domain.webrtc.model

import org.webrtc.SdpObserver
import org.webrtc.SessionDescription

open class DefaultSdpObserver : SdpObserver {
    override fun onCreateSuccess(description: SessionDescription?) {}
    override fun onSetSuccess() {}
    override fun onCreateFailure(error: String?) {}
    override fun onSetFailure(error: String?) {}
}
