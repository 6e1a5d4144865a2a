package webrtc

import com.telvero.android.domain.webrtc.model.DefaultSdpObserver
import app.util3.h_2
import org.webrtc.SessionDescription
import kotlin.coroutines.resume

class CreateAnswerObserver(
    private val session: WebRTCClient,
    private val continuation: h_2<SessionDescription>,
) : DefaultSdpObserver() {
    override fun onCreateSuccess(description: SessionDescription?) {
        // A null description is dropped here, so this method does not resume continuation;
        // afterHandlingNull only sees non-null values.
        description?.let {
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
