/*
 * Produces a WebRTC PeerConnectionFactory by first initializing the library for the Application,
 * then building a factory whose video encoders and decoders share the client's root EGL context.
 */
package webrtc

import android.app.Application
import org.webrtc.DefaultVideoDecoderFactory
import org.webrtc.DefaultVideoEncoderFactory
import org.webrtc.PeerConnectionFactory

class PeerConnectionFactoryProvider(
    val webRtcClient: WebRTCClient,
    private val application: Application,
) : () -> PeerConnectionFactory {
    override operator fun invoke(): PeerConnectionFactory {
        val options = PeerConnectionFactory.Options()

        // The two true arguments turn on the Intel VP8 encoder and H.264 high profile in
        // DefaultVideoEncoderFactory.
        val encoderFactory =
            DefaultVideoEncoderFactory(
                webRtcClient.getEgl().rootEgl.eglBaseContext,
                true,
                true,
            )

        val decoderFactory = DefaultVideoDecoderFactory(webRtcClient.getEgl().rootEgl.eglBaseContext)
        // Initialization runs on every invoke, before the builder, with the internal tracer
        // enabled.
        PeerConnectionFactory.initialize(
            PeerConnectionFactory.InitializationOptions.builder(application)
                .setEnableInternalTracer(true)
                .createInitializationOptions(),
        )

        return PeerConnectionFactory.builder()
            .setOptions(options)
            .setVideoDecoderFactory(decoderFactory)
            .setVideoEncoderFactory(encoderFactory)
            .createPeerConnectionFactory()
    }
}
