package webrtc

import com.telvero.android.domain.webrtc.model.DefaultSdpObserver
import app.util3.h_2
import org.webrtc.SessionDescription
import kotlin.coroutines.resume

class CreateOfferObserver(
    private val session: WebRTCClient,
    private val continuation: h_2<SessionDescription>,
) : DefaultSdpObserver() {
    override fun onCreateSuccess(sessionDescription: SessionDescription?) {
        // A null description is dropped here, so this method does not resume continuation;
        // afterHandlingNull only sees non-null values.
        sessionDescription?.let {
            session.afterHandlingNull(
                sessionDescription = it,
                continuation = continuation,
                error = "session description cannot be null. Please restart webrtc sequence",
                action = {
                    continuation.resume(this)
                },
            )
        }
    }
}
