/*
 * Creates a new EglBase on each call and wraps it in a WebRTCEgl.
 */
package webrtc

import com.telvero.android.domain.webrtc.model.WebRTCEgl
import org.webrtc.EglBase

object WebRtcEglProvider : () -> WebRTCEgl {
    override operator fun invoke(): WebRTCEgl {
        val base = EglBase.create()
        return WebRTCEgl(base)
    }
}
