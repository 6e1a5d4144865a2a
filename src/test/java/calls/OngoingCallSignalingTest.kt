/*
 * Drives a VideoCallViewModel built from real signaling, WebRTC and parsing classes, with every
 * server message pushed in by the test through a channel that the SessionStore stub exposes as its
 * session-state flow. Each test builds a fresh view model, observes its events or holders, calls
 * startSignalingListener, then sends SignalingServerMessage values and waits with idleUntil for
 * the expected effect before asserting. A message counts as this call when it carries the callUUID
 * "c1" given in VideoCallArgs. Interfaces the tests never exercise are filled with proxies that
 * answer null.
 */
package calls

import android.app.Application
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.companion.AppUnderTest.idleUntil
import app.videocall.VideoCallViewModel
import app.videocall2.CallEventHandler
import app.videocall2.DispatcherHolder
import app.videocall2.VideoCallMetaParser
import app.webrtc.WebRTCInteractor
import app.webrtc.WebRTCMessageSubscription
import app.webrtc.WebRtcSessionHolder
import app.webrtc2.ResultCallback
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.telvero.android.domain.global.model.IceServer
import com.telvero.android.domain.websocket.model.SignalingServerMessage
import com.telvero.android.navigation.VideoCallArgs
import domain.auth.interactor.GetAuthTokenInteractor
import domain.auth.interactor.GetCurrentAccountInteractor
import java.lang.reflect.Proxy
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.webrtc.VideoTrack
import sessionstore.SessionStore
import signaling2.CallResponseSignalingSender
import signaling2.MetadataSignalingSender
import signaling2.RoomCountSignalingSender
import signaling2.SessionSignalingSender
import signaling2.StopSignalingSender
import signaling3.SignalingServerConnector
import signaling3.SignalingServerInteractor
import signaling3.SignalingServerReceiver
import signaling3.SignalingServerSender
import storage2.SharedPrefsInteractor
import videocall.RingTonePlayer
import webrtc.WebRTCClient

/**
 * During a call the signaling listener ends the call when the peer stops it, and flags a message
 * that belongs to another call as a wrong call (the call itself runs in CallScreensTest).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OngoingCallSignalingTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * UNLIMITED capacity lets trySend succeed at once from the test thread without suspending.
     * receiveAsFlow hands each message to a single collector, so only the one signaling listener
     * sees it.
     */
    private val incoming = Channel<SignalingServerMessage>(Channel.UNLIMITED)
    /**
     * Collects tokens passed to saveSessionToken; writes lock on the list itself so calls from
     * different threads do not interleave.
     */
    private val sent = mutableListOf<String>()

    /**
     * Returns a dynamic proxy of interface T whose every method returns null. Proxy only accepts
     * interfaces, and a method with a primitive return type would throw when that null is unboxed.
     */
    private inline fun <reified T> nothing(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    /**
     * Only getSessionState carries data: the listener reads every incoming message from it, and
     * the other methods do nothing.
     */
    private val store = object : SessionStore {
        override suspend fun refreshSession() = Unit
        override fun getSessionState() = incoming.receiveAsFlow()
        override fun saveSessionToken(sessionToken: String) { synchronized(sent) { sent += sessionToken } }
        override suspend fun switchSession(childId: Int) = Unit
    }

    /**
     * One WebRTCClient is shared by the session holder, interactor and message subscription, and
     * one SignalingServerReceiver by the view model and SignalingServerInteractor, so all of them
     * act on the same client and message stream.
     */
    private fun viewModel(): VideoCallViewModel {
        val client = WebRTCClient(app, object : ResultCallback {
            override suspend fun onResult() = listOf(IceServer("stun:127.0.0.1:3478", "", ""))
        })
        // Discards every call event; the same instance goes to the account interactor and to the
        // view model.
        val events = object : CallEventHandler() {
            override fun onEvent(event: String, data: String) = Unit
            override fun onStateChanged(state: Int) = Unit
        }
        val receiver = SignalingServerReceiver(store)
        return VideoCallViewModel(
            app, VideoCallArgs(userId = 2, conversationId = 7, messageId = 9, ringtoneUri = Uri.EMPTY, callUUID = "c1"),
            GetCurrentAccountInteractor(GetAuthTokenInteractor(nothing()), nothing(), DispatcherHolder(), events),
            WebRtcSessionHolder(client), WebRTCInteractor(client), WebRTCMessageSubscription(client),
            SignalingServerSender(store, CallResponseSignalingSender(), SessionSignalingSender(), MetadataSignalingSender(),
                StopSignalingSender(), RoomCountSignalingSender()),
            receiver, VideoCallMetaParser(Moshi.Builder().add(KotlinJsonAdapterFactory()).build()), RingTonePlayer(app),
            SignalingServerInteractor(SignalingServerConnector(store), receiver), SharedPrefsInteractor(nothing()), events
        )
    }

    @Test
    fun peerStopEndsTheCallAndAnotherCallIsFlagged() {
        val viewModel = viewModel()
        var wrongCalls = 0
        var cancels = 0
        viewModel.wrongCallEvent.observeForever { wrongCalls++ }
        viewModel.cancelEvent.observeForever { cancels++ }
        // Started after both observers are attached and before any message is sent, so no event is
        // raised unobserved.
        viewModel.startSignalingListener()

        // The last field is "other-call", not "c1", so this mic_off must raise wrongCallEvent once
        // and leave cancelEvent untouched.
        incoming.trySend(SignalingServerMessage.MetaData("mic_off", 2, 1, "m1", "other-call"))
        idleUntil { wrongCalls == 1 }
        assertEquals(1, wrongCalls)
        assertEquals(0, cancels)

        // A Stop carrying "c1" ends this call: cancels goes to 1 while wrongCalls stays 1, showing
        // the stop was not treated as another call.
        incoming.trySend(SignalingServerMessage.Stop(2, 1, "m2", "c1"))
        idleUntil { cancels == 1 }
        assertEquals(1, cancels)
        assertEquals(1, wrongCalls)
    }

    /** The peer's camera on puts its track in the holder the remote view shows; camera off in the one that clears it. */
    @Test
    fun peerCameraOnShowsItsVideoInTheRemoteView() {
        val viewModel = viewModel()
        // The remote track is set before listening so the "video" metadata has a track to route.
        val track = VideoTrack("remote").also { viewModel.remoteVideoTrack = it }
        viewModel.startSignalingListener()

        incoming.trySend(SignalingServerMessage.MetaData("video", 2, 1, "m1", "c1"))
        // Waiting on either holder lets a track routed to the wrong holder fail the assertSame
        // below instead of timing out.
        idleUntil { viewModel.remoteVideoHolder.value != null || viewModel.localVideoHolder.value != null }
        assertSame(track, viewModel.remoteVideoHolder.value)
        assertNull(viewModel.localVideoHolder.value)

        // "audio" switches the peer to camera off; the same track is then expected in
        // localVideoHolder.
        incoming.trySend(SignalingServerMessage.MetaData("audio", 2, 1, "m2", "c1"))
        idleUntil { viewModel.localVideoHolder.value != null }
        assertSame(track, viewModel.localVideoHolder.value)
    }

    /** The peer's mic off sets the muted state, its mic on clears it. */
    @Test
    fun peerMicOffSetsMutedState() {
        val viewModel = viewModel()
        viewModel.startSignalingListener()

        incoming.trySend(SignalingServerMessage.MetaData("mic_off", 2, 1, "m1", "c1"))
        // mutedState starts null, so the wait ends on the first value and the assertion then
        // requires it to be true.
        idleUntil { viewModel.mutedState.value != null }
        assertEquals(true, viewModel.mutedState.value)

        incoming.trySend(SignalingServerMessage.MetaData("mic_on", 2, 1, "m2", "c1"))
        // The label names the awaited step if the wait gives up.
        idleUntil("the peer's mic on") { viewModel.mutedState.value == false }
    }
}
