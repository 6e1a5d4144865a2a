package webrtc

import com.telvero.android.domain.webrtc.model.DefaultSdpObserver
import kotlinx.coroutines.CancellableContinuation
import org.webrtc.SessionDescription
import kotlin.coroutines.resume

class CreateAnswerObserver(
    private val session: WebRTCClient,
    private val continuation: CancellableContinuation<SessionDescription>,
) : DefaultSdpObserver() {
    override fun onCreateSuccess(description: SessionDescription?) {
        // A null description is dropped here, so this method does not resume continuation;
        // withPeerConnection only sees non-null values.
        description?.let {
            with(session) { it.withPeerConnection(
                continuation = continuation,
                message = "session description cannot be null. Please restart webrtc sequence",
                block = {
                    continuation.resume(this)
                },
            ) }
        }
    }
}
