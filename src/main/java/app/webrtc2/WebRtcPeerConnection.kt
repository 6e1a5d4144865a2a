/*
 * Declares the contract for a WebRTC peer connection wrapper: setting and reading ICE servers,
 * connecting, muting, exchanging session descriptions and ICE candidates, creating local audio and
 * video tracks and attaching them, and exposing events, sources, the EGL handle and ICE state.
 */
package app.webrtc2

import androidx.lifecycle.LiveData
import com.telvero.android.domain.webrtc.model.ICECandidateServers
import com.telvero.android.domain.webrtc.model.ReceivedIceCandidate
import com.telvero.android.domain.webrtc.model.WebRTCAudioSource
import com.telvero.android.domain.webrtc.model.WebRTCAudioTrack
import com.telvero.android.domain.webrtc.model.WebRTCEgl
import com.telvero.android.domain.webrtc.model.WebRTCSessionDescription
import com.telvero.android.domain.webrtc.model.WebRTCVideoSource
import com.telvero.android.domain.webrtc.model.WebRTCVideoTrack
import com.telvero.android.domain.webrtc.model.WebRTCToConsumer
import kotlinx.coroutines.flow.Flow
import org.webrtc.PeerConnection

interface WebRtcPeerConnection {

    suspend fun setIceServers(value: ICECandidateServers)

    suspend fun connect()

    suspend fun setMuted(muted: Boolean)

    suspend fun setRemoteDescription(sessionDescription: WebRTCSessionDescription)

    /**
     * Takes a candidate received from the remote side, as its parameter type names it.
     */
    suspend fun addIceCandidate(iceCandidate: ReceivedIceCandidate)

    suspend fun createOffer()

    fun createAudioTrack(
        audioSource: WebRTCAudioSource
    ): WebRTCAudioTrack

    fun createVideoTrack(
        videoSource: WebRTCVideoSource
    ): WebRTCVideoTrack

    suspend fun setLocalDescription(sessionDescription: WebRTCSessionDescription)

    /**
     * Attaches one video track and one audio track together in a single non-suspending call.
     */
    fun attachTracks(video: WebRTCVideoTrack, audio: WebRTCAudioTrack)

    suspend fun getIceServers(): ICECandidateServers

    fun getVideoSource(): WebRTCVideoSource

    fun getEvents(): Flow<WebRTCToConsumer>

    fun getAudioSource(): WebRTCAudioSource

    fun getEgl(): WebRTCEgl

    /**
     * Because the state is exposed as LiveData, observers receive each update on the main thread.
     */
    fun getIceConnectionState(): LiveData<PeerConnection.IceConnectionState>
}
