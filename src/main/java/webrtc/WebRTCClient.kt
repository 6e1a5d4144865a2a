/*
 * Wraps one WebRTC peer connection and its media factory behind the WebRtcPeerConnection
 * interface, and reports results to a single event channel. A caller first fetches ICE servers,
 * passes them to setIceServers to build the connection, and then attaches local tracks and
 * exchanges session descriptions and candidates. The suspend operations share one mutex, and the
 * offer and answer steps suspend until an SDP observer resolves their continuation. Remote
 * candidates that arrive before a remote description is marked set, or while gathering is not
 * under way, are held in a list. That list is flushed on a later gathering change. connect closes
 * the connection and resets all of this state so that setIceServers can build a fresh one.
 */
package webrtc

import android.app.Application
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.webrtc2.ResultCallback
import app.webrtc2.WebRtcPeerConnection
import com.telvero.android.domain.webrtc.model.DefaultPeerConnectionObserver
import com.telvero.android.domain.webrtc.model.DefaultSdpObserver
import com.telvero.android.domain.webrtc.model.ICECandidateServers
import com.telvero.android.domain.webrtc.model.ReceivedIceCandidate
import com.telvero.android.domain.webrtc.model.WebRTCAudioSource
import com.telvero.android.domain.webrtc.model.WebRTCAudioTrack
import com.telvero.android.domain.webrtc.model.WebRTCEgl
import com.telvero.android.domain.webrtc.model.WebRTCSessionDescription
import com.telvero.android.domain.webrtc.model.WebRTCToConsumer
import com.telvero.android.domain.webrtc.model.WebRTCVideoSource
import com.telvero.android.domain.webrtc.model.WebRTCVideoTrack
import com.telvero.android.service.Logger
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.webrtc.AudioTrack
import org.webrtc.EglBase
import org.webrtc.IceCandidate
import org.webrtc.MediaConstraints
import org.webrtc.MediaStream
import org.webrtc.PeerConnection
import org.webrtc.PeerConnectionFactory
import org.webrtc.RtpReceiver
import org.webrtc.SdpObserver
import org.webrtc.SessionDescription
import org.webrtc.VideoTrack

/**
 * Holds at most one PeerConnection at a time, plus the flags and candidate queue tied to it; every
 * result and error leaves through consumerEvents, not through return values.
 */
class WebRTCClient(
    application: Application,
    private val iceServerProvider: ResultCallback
) : WebRtcPeerConnection {
    /**
     * Stays null until setIceServers runs, and becomes null again after connect; most methods then
     * only log an error event or do nothing.
     */
    private var peerConnection: PeerConnection? = null
    /**
     * Makes setIceServers build the connection only once; only connect clears it, so later calls
     * with new servers are ignored until then.
     */
    private var connectionCreated = false
    /**
     * Public, so it can be set from outside; together with the gathering state it decides whether
     * a remote candidate is added now or queued, and connect resets it to false.
     */
    var remoteDescriptionSet = false
    /**
     * This channel's buffer has no limit, so trySend keeps each event until the collector takes it.
     */
    val consumerEvents = Channel<WebRTCToConsumer>(Channel.UNLIMITED)

    /**
     * initialize must run before the builder. The lazy wrapper makes both happen once, on first
     * use; the provider gives the factory video codecs on the shared EGL context.
     */
    private val peerConnectionFactoryLazy = lazy(PeerConnectionFactoryProvider(this, application))

    /**
     * Serialises the suspend operations so that creation, offer/answer and candidate handling do
     * not interleave; observer callbacks, attachTracks and processEarlyCandidates run without it.
     */
    private val mutex = Mutex()
    /**
     * Remote candidates deferred by addIceCandidate; they are added in arrival order and then
     * cleared by processEarlyCandidates, or dropped by connect.
     */
    private val earlyCandidates = arrayListOf<IceCandidate>()
    /**
     * Fed by the connection observer through postValue, so it can be updated from a non-main
     * thread.
     */
    private val iceConnectionState = MutableLiveData<PeerConnection.IceConnectionState>()

    /**
     * The EGL wrapper is built on the first getEgl call and reused afterwards.
     */
    private val eglLazy = lazy(WebRtcEglProvider)

    // Runs block on a non-null receiver; otherwise reports the error and cancels the pending continuation.
    fun <T : Any> T?.withPeerConnection(
        continuation: CancellableContinuation<*>?,
        message: String,
        block: T.() -> Unit
    ) {
        if (this == null) {
            val exception = IllegalStateException(message)
            consumerEvents.trySend(WebRTCToConsumer.Error(exception))
            // A continuation that has already resumed is left alone; cancelling a pending one
            // makes suspendCancellableCoroutine throw in the caller, which leaves withLock and
            // releases the mutex.
            if (continuation != null && !continuation.isCompleted) {
                continuation.cancel(exception)
            }
        } else {
            block(this)
        }
    }

    override fun getIceConnectionState(): LiveData<PeerConnection.IceConnectionState> = iceConnectionState
    override fun getEvents(): Flow<WebRTCToConsumer> = consumerEvents.receiveAsFlow()

    override suspend fun getIceServers(): ICECandidateServers {
        // A null server list becomes an empty one, which gives a configuration with no ICE
        // servers; each entry keeps its URL, user name and password.
        return ICECandidateServers(iceServerProvider.onResult().orEmpty().map { server ->
            PeerConnection.IceServer.builder(server.url)
                .setUsername(server.userName)
                .setPassword(server.password)
                .createIceServer()
        })
    }

    override suspend fun setIceServers(iceServers: ICECandidateServers) {
        mutex.withLock {
            // The check sits inside the lock, so two concurrent calls cannot both create a
            // connection.
            if (!connectionCreated) {
                val rtcConfig = PeerConnection.RTCConfiguration(iceServers.data)
                    .apply {
                        bundlePolicy = PeerConnection.BundlePolicy.MAXBUNDLE
                        rtcpMuxPolicy = PeerConnection.RtcpMuxPolicy.REQUIRE
                        // Candidate delivery below waits for the GATHERING state, which this
                        // policy keeps gathering on network changes.
                        continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY
                        sdpSemantics = PeerConnection.SdpSemantics.UNIFIED_PLAN
                    }
                // The observer callbacks below run outside the mutex and talk to the consumer only
                // through trySend on the unlimited channel.
                peerConnection =
                    getPeerConnectionFactory().createPeerConnection(rtcConfig, object : DefaultPeerConnectionObserver() {
                        override fun onIceCandidate(iceCandidate: IceCandidate?) {
                            Log.d("WebRTCClientImpl", "onIceCandidate ${iceCandidate?.serverUrl}")
                            iceCandidate?.withPeerConnection(null, "IceCandidate cannot be null. Make sure right config and stun servers are used") {
                                consumerEvents.trySend(WebRTCToConsumer.NewIceCandidate(this))
                            }
                        }

                        override fun onAddTrack(rtpReceiver: RtpReceiver?, mediaStreams: Array<out MediaStream>?) {
                            Log.d("WebRTCClientImpl", "onAddTrack $rtpReceiver}")
                            rtpReceiver?.withPeerConnection(null, "web RTC receiver is null onAddTrack") {
                                // Tracks that are neither video nor audio match no branch and are
                                // dropped without an event.
                                when(val track = track()) {
                                    is VideoTrack -> consumerEvents.trySend(WebRTCToConsumer.RemoteVideoTrack(track))
                                    is AudioTrack -> consumerEvents.trySend(WebRTCToConsumer.RemoteAudioTrack(track))
                                }
                            }
                        }

                        override fun onIceConnectionChange(newState: PeerConnection.IceConnectionState?) {
                            super.onIceConnectionChange(newState)
                            Logger.log("WebRTCClientImpl onIceConnectionChange ${newState?.name}")
                            iceConnectionState.postValue(newState)
                        }

                        override fun onIceGatheringChange(newState: PeerConnection.IceGatheringState?) {
                            super.onIceGatheringChange(newState)
                            Logger.log("WebRTCClientImpl onIceGatheringChange ${newState?.name}")
                            // Each gathering-state change retries the queued candidates, since
                            // that state is one of the two conditions for adding them.
                            processEarlyCandidates()
                        }
                    })
                // Set only after createPeerConnection returns, so if the factory throws the flag
                // stays false and a later call can retry.
                connectionCreated = true
            }
        }
    }

    fun getPeerConnectionFactory() : PeerConnectionFactory {
        return peerConnectionFactoryLazy.value
    }

    override fun getEgl(): WebRTCEgl {
        return eglLazy.value
    }

    override fun getAudioSource(): WebRTCAudioSource {
        // Every call creates a new source from the shared factory; nothing here caches or disposes
        // them.
        return WebRTCAudioSource(getPeerConnectionFactory().createAudioSource(MediaConstraints()))
    }

    override fun getVideoSource(): WebRTCVideoSource {
        // The false argument marks the source as camera rather than screencast content.
        return WebRTCVideoSource(getPeerConnectionFactory().createVideoSource(false))
    }

    override fun createVideoTrack(
        source: WebRTCVideoSource
    ): WebRTCVideoTrack {
        val videoTrack = getPeerConnectionFactory().createVideoTrack(
            "100",
            source.source
        )
        return WebRTCVideoTrack(
            videoTrack
        )
    }

    override fun createAudioTrack(sourceWrapper: WebRTCAudioSource): WebRTCAudioTrack =
        WebRTCAudioTrack(
            getPeerConnectionFactory().createAudioTrack(
                "101",
                sourceWrapper.source
            )
        )

    override fun attachTracks(
        videoTrack: WebRTCVideoTrack,
        audioTrack: WebRTCAudioTrack
    ) {
        // Needs setIceServers first; with no connection both tracks are silently skipped.
        peerConnection?.withPeerConnection(null, "Peer connection cannot be null. Please check if startWebRTC is called without errors") {
            addTrack(videoTrack.track)
            addTrack(audioTrack.track)
        }
    }

    override suspend fun setMuted(currentMuted: Boolean) = mutex.withLock {
        val constraints = MediaConstraints()
        // Muted asks for an ICE restart; unmuted asks to receive both audio and video; both go to
        // createOffer on the connection.
        if (currentMuted) {
            constraints.mandatory.add(MediaConstraints.KeyValuePair("IceRestart", "true"))
        } else {
            constraints.mandatory.add(MediaConstraints.KeyValuePair("offerToReceiveAudio", "true"))
            constraints.mandatory.add(MediaConstraints.KeyValuePair("offerToReceiveVideo", "true"))
        }
        // Suspends until the continuation handed to CreateAnswerObserver is resumed or cancelled;
        // with no connection it is cancelled at once with an error event.
        val description = suspendCancellableCoroutine<SessionDescription> { coroutine ->
            val observer = CreateAnswerObserver(this@WebRTCClient, coroutine)
            peerConnection.withPeerConnection(coroutine, "Peer connection cannot be null. Please check if startWebRTC is called without errors") {
                createOffer(observer, constraints)
            }
        }

        // The description reaches the consumer only after it is applied locally; a failure is only
        // logged, and the method has already returned by then.
        peerConnection?.setLocalDescription(object : DefaultSdpObserver() {
            override fun onSetSuccess() {
                Logger.log("WebRTCClient set local description success")
                consumerEvents.trySend(WebRTCToConsumer.NewSessionDescription(description))
            }

            override fun onSetFailure(error: String?) {
                Logger.log("WebRTCClient set local description failure $error")
            }
        }, description)
        Unit
    }

    /**
     * Despite the name, this asks the connection for an answer through createAnswer, passing
     * CreateOfferObserver and empty constraints, then applies the result locally in the same way
     * as setMuted.
     */
    override suspend fun createOffer() = mutex.withLock{
        val description = suspendCancellableCoroutine<SessionDescription> {
            val observer = CreateOfferObserver(this@WebRTCClient, it)
            peerConnection.withPeerConnection(it, "Peer connection cannot be null. Please check if startWebRTC is called without errors") {
                createAnswer(observer, MediaConstraints())
            }
        }

        peerConnection?.setLocalDescription(object : DefaultSdpObserver() {
            override fun onSetSuccess() {
                Logger.log("WebRTCClient set local description success")
                consumerEvents.trySend(WebRTCToConsumer.NewSessionDescription(description))
            }

            override fun onSetFailure(error: String?) {
                Logger.log("WebRTCClient set local description failure $error")
            }
        }, description)
        Unit
    }

    override suspend fun connect() = mutex.withLock {
        // Closes any existing connection, then clears every piece of per-connection state so that
        // setIceServers builds a new one.
        peerConnection?.withPeerConnection(null, "There is no on-going connections. Please hangup only after call has been made") {
            close()
        }
        peerConnection = null
        connectionCreated = false
        earlyCandidates.clear()
        remoteDescriptionSet = false
        // With peerConnection now null the gathering state reads as null, so this call only logs
        // "not ready".
        processEarlyCandidates()
    }

    override suspend fun addIceCandidate(iceCandidateReceived: ReceivedIceCandidate) = mutex.withLock {
        peerConnection?.withPeerConnection(null, "Peer connection cannot be null. Please check if startWebRTC is called without errors") {
            val didSetSessionDescription =
                iceGatheringState() == PeerConnection.IceGatheringState.GATHERING
            if (remoteDescriptionSet && didSetSessionDescription) {
                addIceCandidate(iceCandidateReceived.toIceCandidate())
                Logger.log("WebRTCClient set remoteCandidate, ${iceCandidateReceived.sessionDescriptionProtocol}")
            } else {
                Logger.log("WARNING WebRTCClient set remoteCandidate didSetSessionDescription, $remoteDescriptionSet, is in IceGatheringState: $didSetSessionDescription")
                // Queued candidates wait for processEarlyCandidates, which runs on the next
                // gathering-state change.
                earlyCandidates.add(iceCandidateReceived.toIceCandidate())
            }
        }
        Unit
    }

    override suspend fun setRemoteDescription(sessionDescription: WebRTCSessionDescription) = mutex.withLock {
        peerConnection?.withPeerConnection(null, "Peer connection cannot be null. Please check if startWebRTC is called without errors") {
            // The text is applied as an ANSWER-type remote description, and OfferSetObserver
            // receives the outcome.
            val observer: SdpObserver = OfferSetObserver(this@WebRTCClient)
            Logger.log("WebRTCClient set remoteSdp answer, $sessionDescription")
            setRemoteDescription(
                observer,
                SessionDescription(
                    SessionDescription.Type.ANSWER,
                    sessionDescription.sessionDescription
                )
            )
        }
        Unit
    }

    override suspend fun setLocalDescription(sessionDescription: WebRTCSessionDescription) = mutex.withLock{
        peerConnection?.withPeerConnection(null, "Peer connection cannot be null. Please check if startWebRTC is called without errors") {
            val observer: SdpObserver = AnswerSetObserver(this@WebRTCClient)
            Logger.log("WebRTCClient set remoteSdp offer, $sessionDescription")
            // Despite the name, this applies the text as an OFFER-type remote description on the
            // connection, with AnswerSetObserver receiving the outcome.
            setRemoteDescription(
                observer,
                SessionDescription(
                    SessionDescription.Type.OFFER,
                    sessionDescription.sessionDescription
                )
            )
        }
        Unit
    }

    fun processEarlyCandidates() {
        // This uses the same two conditions as addIceCandidate, so queued and direct candidates
        // follow one rule.
        val didSetSessionDescription =
            peerConnection?.iceGatheringState() == PeerConnection.IceGatheringState.GATHERING
        // For example, three queued candidates, a set remote description and GATHERING state give
        // three addIceCandidate calls and an empty queue; otherwise the queue is kept untouched.
        if (remoteDescriptionSet && didSetSessionDescription) {
            earlyCandidates.forEach { candidate ->
                peerConnection?.addIceCandidate(candidate)
            }
            Logger.log("WebRTCClient processEarlyCandidates added ${earlyCandidates.size} candidates")
            // Clearing after the loop means each queued candidate is added at most once.
            earlyCandidates.clear()
        } else {
            Logger.log("WebRTCClient processEarlyCandidates not ready: state ${peerConnection?.iceGatheringState()}, isRemoteSessionDescriptionSet $remoteDescriptionSet")
        }
    }
}
