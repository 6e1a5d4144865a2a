/*
 * Drives an outgoing call through WebRTCInteractor and WebRTCClient. The answer and an ICE
 * candidate are fed in as parsed SignalingMessageParser messages, and the test checks the events
 * the client emits and the final ICE state. A second test checks the parser on a room-count
 * message and on blank text.
 */
package webrtc

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.webrtc.WebRTCInteractor
import app.webrtc.call
import app.webrtc.initializeWebRTC
import app.webrtc.onAnswerReceived
import app.webrtc.onIceCandidatesReceived
import app.webrtc2.ResultCallback
import com.telvero.android.domain.global.model.IceServer
import com.telvero.android.domain.webrtc.model.WebRTCToConsumer
import com.telvero.android.domain.websocket.model.SignalingServerMessage
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.webrtc.PeerConnection
import org.webrtc.SessionDescription
import signaling.SignalingMessageParser

/** An outgoing call: offer out, answer and ICE candidate in over signaling, then connected. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CallSignalingTest {

    private val parser = SignalingMessageParser()

    /**
     * Embeds the inner JSON as a string under data, escaping its double quotes; this is the
     * wrapping the parser reads for the signaling messages here.
     */
    private fun wrapped(inner: String) =
        "{\"data\":\"" + inner.replace("\"", "\\\"") + "\"}"

    @Test
    fun offerAnswerAndIceConnectTheCall() = runBlocking {
        // Supplies one loopback STUN server with an empty username and credential.
        val iceServers = object : ResultCallback {
            override suspend fun onResult() = listOf(IceServer("stun:127.0.0.1:3478", "", ""))
        }
        val client = WebRTCClient(ApplicationProvider.getApplicationContext(), iceServers)
        val interactor = WebRTCInteractor(client)
        val events = Collections.synchronizedList(mutableListOf<WebRTCToConsumer>())
        // Unconfined starts collecting on this thread at once, so events emitted during the calls
        // below are already in the list when the asserts run. The list is synchronized because
        // emissions may come from other threads.
        val collector = launch(Dispatchers.Unconfined) { client.getEvents().collect { events.add(it) } }

        interactor.initializeWebRTC()
        interactor.call(true)
        // single requires exactly one offer to have been emitted.
        val offer = events.filterIsInstance<WebRTCToConsumer.NewSessionDescription>().single()
        assertEquals(SessionDescription.Type.OFFER, offer.data.type)
        assertTrue(events.any { it is WebRTCToConsumer.NewIceCandidate })

        val answer = parser.parse(wrapped("{\"type\":\"sessionDescription\",\"content\":{\"sessionDescription\":\"v=0\",\"type\":\"answer\"},\"senderID\":2,\"receiverID\":1,\"messageID\":\"m1\",\"conversationID\":7,\"callUUID\":\"c1\"}")).toModel()
        interactor.onAnswerReceived(answer as SignalingServerMessage.SessionDescription)
        assertTrue(events.any { it is WebRTCToConsumer.RemoteVideoTrack })

        val candidate = parser.parse(wrapped("{\"type\":\"iceCandidate\",\"content\":{\"sessionDescriptionProtocol\":\"candidate:2 1 udp 1 127.0.0.1 9 typ host\",\"mediaStreamIdentification\":\"0\",\"mediaDescriptionIndex\":0},\"senderID\":2,\"receiverID\":1,\"messageID\":\"m2\",\"conversationID\":7,\"callUUID\":\"c1\"}")).toModel()
        interactor.onIceCandidatesReceived(candidate as SignalingServerMessage.IceCandidate)
        // Runs what was posted to the main looper, so the ICE state update is in place before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(PeerConnection.IceConnectionState.CONNECTED, interactor.iceConnectionState.value)
        // Without this cancel, runBlocking would wait for the collector child to finish.
        collector.cancel()
    }

    @Test
    fun parserReadsRoomCountAndRejectsBlankText() {
        assertEquals(SignalingServerMessage.RoomCount(2), parser.parse("{\"clientCount\":\"2\"}").toModel())
        val blank = runCatching { parser.parse(" ") }
        // Blank text is rejected with an IllegalStateException rather than parsed.
        assertTrue(blank.exceptionOrNull() is IllegalStateException)
    }
}
