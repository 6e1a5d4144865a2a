package calls

import android.Manifest
import android.app.Activity
import android.app.KeyguardManager
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.media.AudioManager
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.RemoteViews
import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.navigation.createGraph
import androidx.navigation.fragment.fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import app.auth.AuthDatabase
import app.auth2.AuthRepository
import app.dialogs.BottomDialogFragment
import app.dialogs.InfoDialogFragment
import app.globalcontext2.GlobalContextSource
import app.messaging3.FirebaseTokenProvider
import app.socket.MqttSocketClient
import app.socket.subscribe.VideoCallNotificationSubscriber
import app.videocall2.CallEventHandler
import app.videocall2.DispatcherHolder
import com.hivemq.client.mqtt.MqttClient
import com.telvero.android.conversations.ConversationsActivity
import com.telvero.android.conversations.ConversationArgs
import com.telvero.android.conversations.chat.ChatFragment
import domain.auth.interactor.GetAuthTokenInteractor
import domain.auth.interactor.GetCurrentAccountInteractor
import java.io.File
import java.lang.reflect.Field
import java.lang.reflect.Proxy
import java.net.ServerSocket
import java.net.Socket
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import app.interceptors.Base64AuthTokenEncoder
import app.parentAndKid
import app.post
import authstore.AuthTokenStore
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.squareup.moshi.Moshi
import com.telvero.android.R
import com.telvero.android.TelveroApp
import com.telvero.android.data.auth.model.AuthDatabaseEntity
import com.telvero.android.data.auth.model.AuthTokenEntity
import com.telvero.android.domain.auth.repository.model.AuthToken
import com.telvero.android.domain.websocket.model.SignalingServerMessage
import com.telvero.android.domain.websocket.model.VideoCallAnswer
import com.telvero.android.navigation.RatingArgs
import com.telvero.android.navigation.VideoCallArgs
import com.telvero.android.notifications.NotificationMessagingService
import com.telvero.android.video_calls.service.TelveroCallService
import com.telvero.android.video_calls.ui.OnGoingVideoCallFragment
import com.telvero.android.video_calls.ui.TelveroCallActivity
import frame.WebSocketFrameFactory
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Assume.assumeTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.annotation.Config
import org.webrtc.CameraVideoCapturer
import org.webrtc.IceCandidate
import org.webrtc.PeerConnection
import org.webrtc.SessionDescription
import com.telvero.android.domain.webrtc.model.WebRTCToConsumer
import signaling3.SenderSendIceCandidateAction
import signaling3.SenderSendSessionDescriptionAction
import signaling.SignalingMessageParser
import signaling2.CallResponseSignalingSender
import signaling2.MetadataSignalingSender
import signaling2.RoomCountSignalingSender
import signaling2.SessionSignalingSender
import signaling2.StopSignalingSender
import signaling3.SenderAcceptOfferAction
import signaling3.SignalingServerSender
import stubs.backend.BackendStub
import websocket.client.WebSocketClientImpl

/**
 * The call screens as the app joins them: TelveroApp's Koin graph against the backend stand-in and
 * its signaling relay, TelveroCallActivity opened by the intents the chat and the call
 * notification send (resolved through the manifest). The other side of each call is a second
 * device's signaling client in the same room.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TelveroApp::class)
class CallScreensTest {

    companion object {
        private lateinit var stub: BackendStub

        /** The MQTT broker the stand-in tells devices through (Debian's mosquitto, which CI installs). */
        private var broker: Process? = null
        private var brokerPort = 0

        /** One family for the class: the stand-in takes each email once. */
        private val family by lazy { stub.parentAndKid() }

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            val mosquitto = File("/usr/sbin/mosquitto")
            if (mosquitto.canExecute()) {
                brokerPort = ServerSocket(0).use { it.localPort }
                broker = ProcessBuilder(mosquitto.path, "-p", brokerPort.toString()).redirectErrorStream(true)
                    .redirectOutput(ProcessBuilder.Redirect.DISCARD).start()
                val deadline = System.currentTimeMillis() + 10_000
                while (runCatching { Socket("127.0.0.1", brokerPort).close() }.isFailure && System.currentTimeMillis() < deadline) Thread.sleep(50)
            }
            stub = BackendStub.start(mqtt = broker?.let { "127.0.0.1:$brokerPort" })
            // Read when the app's network definitions are made, as early as its first foreground.
            broker?.let { System.setProperty("telvero.mqtt", "127.0.0.1:$brokerPort") }
            System.setProperty("telvero.backend", stub.baseUrl)
            stub.setGlobalContext("video-call-enable", "true")
            stub.setGlobalContext("turn-stun-servers", "{\"iceServers\":[{\"url\":\"stun:127.0.0.1:3478\",\"userName\":\"\",\"password\":\"\"}]}")
        }

        @JvmStatic
        @AfterClass
        fun stopBackend() {
            System.clearProperty("telvero.backend")
            System.clearProperty("telvero.mqtt")
            stub.stop()
            broker?.destroy()
        }
    }

    private val app = ApplicationProvider.getApplicationContext<TelveroApp>()
    private val json = Moshi.Builder().build().adapter(Any::class.java)
    private val peers = mutableListOf<Peer>()
    private val screens = mutableListOf<ActivityController<out Activity>>()
    private val devices = mutableListOf<MqttSocketClient>()

    /**
     * Each screen a test opened is closed as the system would close it, so that its call leaves the
     * room: the family and its conversation are shared by the class's tests.
     */
    @After
    fun tearDown() {
        peers.forEach { it.close() }
        devices.forEach { it.disconnect() }
        screens.reversed().forEach { it.pause().stop().destroy() }
        idle()
        stopKoin()
    }

    /** The parent calls from the chat: Buffer → Calling; nobody answers and the call turns into a missed call. */
    @Test
    fun unansweredCallBecomesAMissedCall() {
        val (parent, kidId, _, conversation) = family
        signIn(parent, AuthToken.Type.ADULT)
        val args = outgoingCall(parent, kidId, conversation)
        val activity = open(chatIntent(args))
        waitUntil("the calling screen") { destination(activity) == R.id.callingFragment }
        assertEquals(app.getString(R.string.calling_label, "Kim"), activity.findViewById<TextView>(R.id.calling_label).text.toString())

        // The calling screen rings for 30 seconds, then marks the call timed out and offers a message.
        repeat(31) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }
        waitUntil("the missed call screen") { destination(activity) == R.id.missedCallFragment }
        assertEquals("timedOut", status(parent, conversation, args.messageId, "timedOut"))

        // Leaving a video message hands the chat result 112 (record a video) once the permissions are there.
        activity.findViewById<View>(R.id.btn_video_root).performClick()
        idle()
        assertEquals(112, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
    }

    /** The kid gets the call as a push notification, opens it and accepts: Buffer → Receiving → OnGoing, the parent's device hears the accept. */
    @Test
    fun kidAcceptsTheCallFromItsNotification() {
        val (parent, _, kid, conversation) = family
        val caller = peer(parent, conversation)
        signIn(kid, AuthToken.Type.CHILD)
        val activity = open(notifiedCall(parent, conversation))
        waitUntil("the receiving screen") { destination(activity) == R.id.receivingFragment }

        activity.findViewById<View>(R.id.btn_accept_root).performClick()
        val answer = caller.await<SignalingServerMessage.CallResponse>()
        assertEquals(VideoCallAnswer.ACCEPT, answer.answer)
        assertEquals(conversation, answer.conversationID)
        waitUntil("the ongoing call") { destination(activity) == R.id.onGoingVideoCallFragment }
        // The call message in the chat shows the call as accepted.
        assertEquals("didAccept", status(parent, conversation, answer.messageID.toInt(), "didAccept"))
    }

    /** The kid declines from the receiving screen: the parent's device hears the decline and the screen closes. */
    @Test
    fun kidDeclinesTheCall() {
        val (parent, _, kid, conversation) = family
        val caller = peer(parent, conversation)
        signIn(kid, AuthToken.Type.CHILD)
        val activity = open(notifiedCall(parent, conversation))
        waitUntil("the receiving screen") { destination(activity) == R.id.receivingFragment }

        activity.findViewById<View>(R.id.btn_decline_root).performClick()
        assertEquals(VideoCallAnswer.DECLINED, caller.await<SignalingServerMessage.CallResponse>().answer)
        assertTrue(activity.isFinishing)
    }

    /** The kid declines a Blip from its notification: the parent's device hears it and the call message is marked declined. */
    @Test
    fun kidDeclinesABlipFromItsNotification() {
        val (parent, _, kid, conversation) = family
        val caller = peer(parent, conversation)
        signIn(kid, AuthToken.Type.CHILD)
        val notification = notifiedNotification(parent, conversation, mapOf("status" to "calling", "duration" to 0, "maxDuration" to 60000))
        // The push names its caller in its title where the call's metadata does not.
        assertEquals("Ann is sending you a Blip", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        val decline = shadowOf(notification.deleteIntent).savedIntent
        val receiver = Class.forName(decline.component!!.className).getDeclaredConstructor().newInstance() as BroadcastReceiver
        receiver.onReceive(app, decline)

        assertEquals(VideoCallAnswer.DECLINED, caller.await<SignalingServerMessage.CallResponse>().answer)
        val messageId = decline.getParcelableExtra<VideoCallArgs>("extra-video-call-args")!!.messageId
        assertEquals("declined", status(parent, conversation, messageId, "declined"))
    }

    /**
     * A Blip the kid accepts runs for its time limit: its progress frame shows, and when the limit
     * is reached the call says so, ends by itself and the call message is marked ended.
     */
    @Test
    fun blipEndsAtItsTimeLimit() {
        val (parent, _, kid, conversation) = family
        peer(parent, conversation)
        signIn(kid, AuthToken.Type.CHILD)
        val notification = notifiedNotification(parent, conversation, mapOf("status" to "calling", "duration" to 0, "maxDuration" to 20000))
        val activity = open(shadowOf(notification.fullScreenIntent).savedIntent)
        waitUntil("the receiving screen") { destination(activity) == R.id.receivingFragment }
        activity.findViewById<View>(R.id.btn_accept_root).performClick()
        waitUntil("the ongoing call") { destination(activity) == R.id.onGoingVideoCallFragment }
        val completed = activity.findViewById<TextView>(R.id.blip_completed)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.on_going_limited_call_progress_frame).visibility)
        assertTrue(completed.text.isEmpty())

        repeat(21) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }
        assertEquals(app.getString(R.string.blip_completed), completed.text.toString())
        repeat(3) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }
        val messageId = notification.fullScreenIntent.let { shadowOf(it).savedIntent }
            .getParcelableExtra<VideoCallArgs>("extra-video-call-args")!!.messageId
        assertEquals("ended", status(parent, conversation, messageId, "ended"))
    }

    /**
     * The kid accepts the parent's call: Calling → OnGoing, the call service goes to the foreground,
     * the parent's offer reaches the kid, muting tells the kid, and hanging up stops the call on
     * both sides and takes the service out of the foreground.
     */
    @Test
    fun ongoingCallRunsUntilHungUp() {
        val (parent, kidId, kid, conversation) = family
        val callee = peer(kid, conversation)
        signIn(parent, AuthToken.Type.ADULT)
        val args = outgoingCall(parent, kidId, conversation)
        val activity = open(chatIntent(args))
        waitUntil("the calling screen") { destination(activity) == R.id.callingFragment }

        runBlocking { SenderAcceptOfferAction(callee.sender, conversation, kidId, args.messageId, "kid-call").run() }
        waitUntil("the ongoing call") { destination(activity) == R.id.onGoingVideoCallFragment }
        val start = shadowOf(app).nextStartedService
        assertEquals(TelveroCallService::class.java.name, start.component?.className)
        assertEquals(TelveroCallService.fs_stop, start.action)
        val service = Robolectric.buildService(TelveroCallService::class.java, start).create().startCommand(0, 1).get()
        assertNotNull(shadowOf(service).lastForegroundNotification)

        val offer = callee.await<SignalingServerMessage.SessionDescription>()
        assertEquals("offer", offer.content.type)
        // The candidate gathered right after the offer follows it, though the offer is still being sent.
        callee.await<SignalingServerMessage.IceCandidate>()

        // The kid's mic off leaves this phone's mic on; muting here shows it and mutes the mic.
        val screen = (activity as FragmentActivity).supportFragmentManager.findFragmentById(R.id.video_call_nav_host)!!
            .childFragmentManager.primaryNavigationFragment as OnGoingVideoCallFragment
        runBlocking { callee.sender.sendMetadataOfType("mic_off", kidId, offer.senderID, args.messageId, conversation, offer.callUUID) }
        waitUntil("the kid's mic off") { screen.viewModel.mutedState.value != null }
        val audio = app.getSystemService(AudioManager::class.java)
        assertFalse(audio.isMicrophoneMute)
        activity.findViewById<View>(R.id.call_audio_button).performClick()
        assertTrue(callee.await<SignalingServerMessage.MetaData> { it.metaData.startsWith("mic_") }.metaData.startsWith("mic_"))
        assertTrue(audio.isMicrophoneMute)
        assertEquals(View.VISIBLE, screen.binding.icLocalAudioOff.visibility)
        // The call timer tells the peer every two seconds that this side is connected.
        repeat(3) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }
        callee.await<SignalingServerMessage.MetaData> { it.metaData == "connected" }
        // Without a headset the call plays on the speaker.
        assertTrue(app.getSystemService(AudioManager::class.java).isSpeakerphoneOn)
        // The lens button turns the front camera away, and its preview is no longer mirrored:
        // switching once more brings the front one back.
        activity.findViewById<View>(R.id.call_lens_button).performClick()
        assertFalse(screen.binding.localGlSurfaceView.isMirror)
        var front: Boolean? = null
        screen.videoCapturer.switchCamera(object : CameraVideoCapturer.CameraSwitchHandler {
            override fun onCameraSwitchDone(isFrontCamera: Boolean) { front = isFrontCamera }
            override fun onCameraSwitchError(error: String?) = Unit
        })
        assertEquals(true, front)

        activity.findViewById<View>(R.id.call_cancel_button).performClick()
        callee.await<SignalingServerMessage.Stop>()
        waitUntil("the service stop") { shadowOf(app).peekNextStartedService()?.action == TelveroCallService.fs_start }
    }

    /**
     * The parent taps the chat's video-call button: the call message goes out and the call screen
     * opens at Calling; the kid's device is told of the call over MQTT (the stand-in publishes it
     * on the broker), accepts it with the ids the notice carries, and the parent's call goes on.
     */
    @Test
    fun chatCallButtonRingsTheKidOverMqttWhoAccepts() {
        assumeTrue("mosquitto is installed", broker != null)
        val (parent, kidId, kid, conversation) = family
        val rings = kidDevice(kidId, kid)
        val callee = peer(kid, conversation)
        signIn(parent, AuthToken.Type.ADULT)
        val chat = openChat(conversation)
        // The call buttons act once the chat has read the backend's video-call switch.
        waitFor("video calls enabled") { chat.viewModel.videoCallEnabled.value?.takeIf { it } }

        chat.binding.chatBtnVideoCall.performClick()
        val call = waitFor("the call screen") { shadowOf(chat.requireActivity()).nextStartedActivityForResult }
        val args = call.intent.getParcelableExtra<VideoCallArgs>("extra-video-call-args")!!
        assertEquals(false, args.isBlip)
        val activity = open(call.intent)
        waitUntil("the calling screen") { destination(activity) == R.id.callingFragment }

        val ring = rings.poll(10, TimeUnit.SECONDS) ?: throw AssertionError("the kid's device was not told of the call")
        assertEquals(args.messageId.toString(), ring["messageID"])
        runBlocking {
            SenderAcceptOfferAction(callee.sender, ring.getValue("conversationID").toInt(), kidId, ring.getValue("messageID").toInt(), "kid-call").run()
        }
        waitUntil("the ongoing call") { destination(activity) == R.id.onGoingVideoCallFragment }
        val offer = callee.await<SignalingServerMessage.SessionDescription>()
        assertEquals("offer", offer.content.type)

        // The kid's answer and ICE candidate come back over signaling and the parent's call connects.
        callee.answer(offer, kidId, args.messageId)
        val screen = ongoing(activity)
        waitUntil("the connected call") { screen.viewModel.iceConnectionState.value == PeerConnection.IceConnectionState.CONNECTED }
        assertNotNull(screen.viewModel.remoteVideoTrack)
    }

    /**
     * The chat's Blip button first shows what a Blip is; once that is dismissed the Blip goes out as
     * a limited call with the length the backend sets, and the call screen says it sends a Blip.
     */
    @Test
    fun chatBlipButtonStartsALimitedCallOnceItsIntroductionIsDismissed() {
        val (parent, _, _, conversation) = family
        stub.setGlobalContext("blip-duration", "1000")
        signIn(parent, AuthToken.Type.ADULT)
        val chat = openChat(conversation)
        // The call buttons act once the chat has read the backend's video-call switch.
        waitFor("video calls enabled") { chat.viewModel.videoCallEnabled.value?.takeIf { it } }

        chat.binding.chatBtnBlipCall.performClick()
        val intro = waitFor("the Blip introduction") { chat.childFragmentManager.fragments.filterIsInstance<InfoDialogFragment>().firstOrNull() }
        assertEquals(null, shadowOf(chat.requireActivity()).peekNextStartedActivityForResult())
        intro.requireView().findViewById<View>(R.id.dialog_btn_cancel).performClick()
        val call = waitFor("the call screen") { shadowOf(chat.requireActivity()).nextStartedActivityForResult }
        val args = call.intent.getParcelableExtra<VideoCallArgs>("extra-video-call-args")!!
        assertTrue(args.isBlip)
        assertEquals(60000L, ((json.fromJson(args.metadata!!) as Map<*, *>)["maxDuration"] as Number).toLong())
        val activity = open(call.intent)
        waitUntil("the calling screen") { destination(activity) == R.id.callingFragment }
        assertEquals(app.getString(R.string.calling_blip_label, "Kim"), activity.findViewById<TextView>(R.id.calling_label).text.toString())
    }

    /** With video calls switched off in the backend, the chat's call button starts no call. */
    @Test
    fun chatCallButtonStartsNoCallWhileVideoCallsAreOff() {
        val (parent, _, _, conversation) = family
        stub.setGlobalContext("video-call-enable", "false")
        try {
            signIn(parent, AuthToken.Type.ADULT)
            val chat = openChat(conversation)
            waitFor("the video-call switch") { chat.viewModel.videoCallEnabled.value?.takeIf { !it } }
            val calls = synchronized(stub.state.lock) { stub.state.messages.values.count { it.type == "video_call" } }

            chat.binding.chatBtnVideoCall.performClick()
            idle()
            assertEquals(null, shadowOf(chat.requireActivity()).nextStartedActivityForResult)
            assertEquals(calls, synchronized(stub.state.lock) { stub.state.messages.values.count { it.type == "video_call" } })
        } finally {
            stub.setGlobalContext("video-call-enable", "true")
        }
    }

    /**
     * The signaling connection drops during a call: the call screen says it is reconnecting, the
     * client opens the room again and the screen says so, and the call's signaling goes on (a mute
     * reaches the kid, whose device reconnected the same way).
     */
    /**
     * The kid's device leaves the call's room: the room counts the call timer asks for every two
     * seconds miss it, and after eight of them the parent's call ends.
     */
    @Test
    fun callEndsOnceTheOtherSideLeavesTheRoom() {
        val (parent, kidId, _, conversation) = family
        val (_, callee) = connectedCall(parent, kidId, conversation)

        callee.close()
        repeat(30) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); Thread.sleep(50) }
        assertEquals("ended", status(parent, conversation, callee.messageId, "ended"))
    }

    @Test
    fun droppedSignalingReconnectsDuringTheCall() {
        val (parent, kidId, _, conversation) = family
        val (activity, callee) = connectedCall(parent, kidId, conversation)

        stub.dropSignaling()
        waitUntil("the reconnecting notice") { shows(activity, app.getString(R.string.call_reconnecting)) }
        waitUntil("the reconnected notice") { shows(activity, app.getString(R.string.call_reconnected)) }
        callee.await<SignalingServerMessage.Reconnected>()
        callee.received.clear()
        activity.findViewById<View>(R.id.call_audio_button).performClick()
        callee.await<SignalingServerMessage.MetaData> { it.metaData.startsWith("mic_") }
    }

    /** A device's signaling drops, and before it reconnects another conversation opens: its room's socket opens as connected. */
    @Test
    fun roomOpenedWhileSignalingReconnectsIsConnected() {
        val device = peer(family.kid, family.conversation)
        stub.dropSignaling()
        device.await<SignalingServerMessage.Reconnecting>()
        device.received.clear()
        runBlocking { device.client.switchSession(family.conversation + 1000) }
        val opened = waitFor("the new room's socket") {
            synchronized(device.received) { device.received.firstOrNull { it is SignalingServerMessage.Connected || it is SignalingServerMessage.Reconnected } }
        }
        assertEquals(SignalingServerMessage.Connected, opened)
    }

    /**
     * The device's ICE fails while signaling never dropped: the screen says the video is
     * reconnecting, restarts ICE with a new offer (the ongoing call's listener, which joined after
     * the socket had opened, knows signaling is connected), and the kid's answer connects the call
     * again before the screen's 10-second limit.
     */
    @Test
    fun iceFailureBeforeAnySignalingDropRestartsIce() {
        val (parent, kidId, _, conversation) = family
        val (activity, callee) = connectedCall(parent, kidId, conversation)
        val screen = ongoing(activity)
        callee.received.clear()

        PeerConnection.loseNetwork()
        waitUntil("the video reconnecting notice") { shows(activity, app.getString(R.string.call_reconnecting_video)) }
        // The screen's reconnect timer restarts ICE on its third one-second tick.
        repeat(3) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }
        callee.answer(callee.await<SignalingServerMessage.SessionDescription> { it.content.type == "offer" }, kidId, callee.messageId)
        waitUntil("the video reconnected notice") { shows(activity, app.getString(R.string.call_video_reconnected)) }
        assertEquals(PeerConnection.IceConnectionState.CONNECTED, screen.viewModel.iceConnectionState.value)
        assertTrue(!activity.isFinishing)
    }

    /**
     * The kid's home subscribes its device to incoming calls over MQTT (Debian's mosquitto): the
     * parent's call reaches it through the broker, the app's NotificationHandler shows the
     * incoming-call notification, and its answer button opens the call screen straight into the
     * ongoing call, which tells the parent's device it accepted.
     */
    @Test
    fun mqttCallNoticeShowsTheIncomingCallWhoseAnswerOpensTheCall() {
        assumeTrue("mosquitto is installed", broker != null)
        val (parent, kidId, kid, conversation) = family
        // The device's push token, which the app's MQTT client subscribes its incoming calls under.
        val device = FirebaseMessaging.getInstance().token.result
        stub.post("devices", kid, mapOf("token" to device))
        try {
            val caller = peer(parent, conversation)
            signIn(kid, AuthToken.Type.CHILD)
            open(Intent(app, ConversationsActivity::class.java))
            awaitCallSubscription(device)

            val message = stub.post("video-call/$conversation?callType=unlimited", parent, mapOf("status" to "calling", "duration" to 0))
            val shown = shadowOf(app.getSystemService(NotificationManager::class.java))
            val notification = waitFor("the call notification") { shown.allNotifications.lastOrNull { it.fullScreenIntent != null } }
            assertEquals(app.getString(R.string.incoming_video_call_title), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())

            // What the notification's own answer button sends, opened as the system opens it.
            val answer = shadowOf(clickIntent(notification.contentView, R.id.btnAnswer)).savedIntent
            assertTrue(answer.getBooleanExtra("extra-video-call-accepted-key", false))
            val activity = open(answer)
            val accept = caller.await<SignalingServerMessage.CallResponse>()
            assertEquals(VideoCallAnswer.ACCEPT, accept.answer)
            assertEquals((message["id"] as Number).toInt(), accept.messageID.toInt())
            waitUntil("the ongoing call") { destination(activity) == R.id.onGoingVideoCallFragment }
        } finally {
            synchronized(stub.state.lock) { stub.state.users.getValue(kidId).devices -= device }
        }
    }

    /**
     * The parent takes video calls away from the kid after the kid's chat loaded them: the kid's
     * call button asks the backend, which refuses the call, and the chat says why and opens no
     * call screen.
     */
    @Test
    fun refusedCallStartIsShownOnTheChat() {
        val (parent, kidId, kid, conversation) = family
        put("users/$kidId/kid-make-video-call-permission", parent, mapOf("canKidMakeVideoCall" to true))
        try {
            signIn(kid, AuthToken.Type.CHILD)
            val chat = openChat(conversation)
            waitFor("video calls enabled") { chat.viewModel.videoCallEnabled.value?.takeIf { it } }
            put("users/$kidId/kid-make-video-call-permission", parent, mapOf("canKidMakeVideoCall" to false))
            val calls = synchronized(stub.state.lock) { stub.state.messages.values.count { it.type == "video_call" } }

            chat.binding.chatBtnVideoCall.performClick()
            val body = app.getString(R.string.video_call_revoked_kid_body)
            waitFor("the refusal") {
                chat.requireActivity().supportFragmentManager.fragments.filterIsInstance<BottomDialogFragment>()
                    .firstOrNull { it.view?.findViewById<TextView>(R.id.dialog_txt_subtitle)?.text?.toString() == body }
            }.also { assertEquals(app.getString(R.string.video_call_revoked_kid_title), it.requireView().findViewById<TextView>(R.id.dialog_txt_title).text.toString()) }
            assertEquals(null, shadowOf(chat.requireActivity()).nextStartedActivityForResult)
            assertEquals(calls, synchronized(stub.state.lock) { stub.state.messages.values.count { it.type == "video_call" } })
        } finally {
            put("users/$kidId/kid-make-video-call-permission", parent, mapOf("canKidMakeVideoCall" to false))
        }
    }

    /** The parent's call from the chat, accepted and answered by the kid's device: the call screen once its ICE connects. */
    private fun connectedCall(parent: String, kidId: Int, conversation: Int): Pair<Activity, Peer> {
        val callee = peer(family.kid, conversation)
        signIn(parent, AuthToken.Type.ADULT)
        val args = outgoingCall(parent, kidId, conversation)
        callee.messageId = args.messageId
        val activity = open(chatIntent(args))
        waitUntil("the calling screen") { destination(activity) == R.id.callingFragment }
        runBlocking { SenderAcceptOfferAction(callee.sender, conversation, kidId, args.messageId, "kid-call").run() }
        waitUntil("the ongoing call") { destination(activity) == R.id.onGoingVideoCallFragment }
        callee.answer(callee.await<SignalingServerMessage.SessionDescription>(), kidId, args.messageId)
        val screen = ongoing(activity)
        waitUntil("the connected call") { screen.viewModel.iceConnectionState.value == PeerConnection.IceConnectionState.CONNECTED }
        return activity to callee
    }

    /**
     * Waits until the app's MQTT client takes calls for [device]: an empty notice on its topic is
     * published until the app's subscriber logs that it got one.
     */
    private fun awaitCallSubscription(device: String) {
        val probe = MqttClient.builder().useMqttVersion5().identifier("call-probe").serverHost("127.0.0.1").serverPort(brokerPort).buildBlocking()
        probe.connect()
        try {
            waitFor("the app's call subscription") {
                probe.publishWith().topic("telvero/videocall/incoming/$device").payload(ByteArray(0)).send()
                ShadowLog.getLogsForTag("NOTIFICATION_STATE").firstOrNull { it.msg.endsWith("MQTT received: empty") }
            }
        } finally {
            probe.disconnect()
        }
    }

    /**
     * The PendingIntent that a tap on [viewId] of [views] sends. Robolectric sends a notification
     * view's intent from a non-activity context without the new-task flag the system adds, so the
     * test reads it from the view's click action instead of tapping the applied view.
     */
    private fun clickIntent(views: RemoteViews, viewId: Int): PendingIntent {
        fun field(owner: Class<*>, name: String): Field = generateSequence(owner) { it.superclass }
            .firstNotNullOf { type -> type.declaredFields.firstOrNull { it.name == name } }.apply { isAccessible = true }
        val click = (field(RemoteViews::class.java, "mActions").get(views) as List<*>).filterNotNull()
            .first { it.javaClass.simpleName == "SetOnClickResponse" && field(it.javaClass, "mViewId").getInt(it) == viewId }
        val response = field(click.javaClass, "mResponse").get(click)!!
        return field(response.javaClass, "mPendingIntent").get(response) as PendingIntent
    }

    /** PUTs [body] as JSON to the stand-in's `api/v1/[path]` as [token]'s bearer, as the app's settings do. */
    private fun put(path: String, token: String, body: Map<String, Any?>) {
        val connection = URL(stub.baseUrl + "api/v1/$path").openConnection() as HttpURLConnection
        connection.requestMethod = "PUT"
        connection.setRequestProperty("Authorization", "Bearer $token")
        connection.setRequestProperty("Content-Type", "application/json")
        connection.doOutput = true
        connection.outputStream.use { it.write(json.toJson(body).toByteArray()) }
        assertEquals(200, connection.responseCode)
    }

    /** After a call a low rating opens the feedback screen, whose text goes to the backend with the rating. */
    @Test
    fun lowRatingAsksForFeedback() {
        val (parent, kidId, _, conversation) = family
        // The remote setting that sends ratings of 3 stars or less to feedback (the app's defaults set none).
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("minimumStarsRequiredToShowFeedbackView" to 3))
        signIn(parent, AuthToken.Type.ADULT)
        val args = outgoingCall(parent, kidId, conversation)
        val rating = Intent("com.telvero.android.rating.call.open").setPackage(app.packageName)
            .putExtra("video-call-rating-args", RatingArgs(args.messageId, 42, "unlimited", null))
        val screen = open(rating)
        screen.findViewById<RatingBar>(R.id.call_rating_bar_view).rating = 1f
        click(screen.findViewById(R.id.rating_submit_btn))
        val feedback = waitFor("the feedback screen") { shadowOf(screen).nextStartedActivity }
        val form = open(feedback)
        form.findViewById<EditText>(R.id.enter_feedback_view).setText("The picture froze")
        click(form.findViewById(R.id.send_feedback_btn))
        val sent = waitFor("the rating") { synchronized(stub.state.lock) { stub.state.reports.lastOrNull { it.first == "call-rating" } } }
        val body = sent.second!!
        assertEquals("The picture froze", body["comment"])
        assertEquals(1, (body["rating"] as Number).toInt())
    }

    /** Stores [token] as sign-in does (Room refuses the main thread). */
    private fun signIn(token: String, type: AuthToken.Type) {
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.telvero.android.androidx-startup")
        Thread { GlobalContext.get().get<AuthRepository>().saveAuthToken(AuthToken(token, type)) }.apply { start(); join() }
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.POST_NOTIFICATIONS)
    }

    /** The call message the chat posts before it opens the call screen, and the arguments it opens it with. */
    private fun outgoingCall(parent: String, kidId: Int, conversation: Int): VideoCallArgs {
        val message = stub.post("video-call/$conversation?callType=unlimited", parent, mapOf("status" to "calling", "duration" to 0))
        return VideoCallArgs(userId = kidId, conversationId = conversation, messageId = (message["id"] as Number).toInt(),
            ringtoneUri = Uri.parse("android.resource://${app.packageName}/${R.raw.default_video_call_ringtone}"),
            metadata = message["metadata"] as String?, firstName = "Kim")
    }

    /** What the chat's navigation sends for ChatAction.OpenVideoCall. */
    private fun chatIntent(args: VideoCallArgs) =
        Intent("com.telvero.android.call.open").setPackage(app.packageName).putExtra("extra-video-call-args", args)

    /** The parent calls; the kid's device gets the push and shows the call notification, whose full-screen intent is returned. */
    private fun notifiedCall(parent: String, conversation: Int): Intent =
        shadowOf(notifiedNotification(parent, conversation, mapOf("status" to "calling", "duration" to 0)).fullScreenIntent).savedIntent

    /** The parent posts a call message with [metadata]; the kid's device gets its push and shows the call notification. */
    private fun notifiedNotification(parent: String, conversation: Int, metadata: Map<String, Any>): Notification {
        val callType = if (metadata.containsKey("maxDuration")) "limited" else "unlimited"
        val message = stub.post("video-call/$conversation?callType=$callType", parent, metadata)
        val parentId = synchronized(stub.state.lock) { stub.state.sessions[parent]!!.userId }
        val push = Robolectric.buildService(NotificationMessagingService::class.java).create().get()
        push.onMessageReceived(RemoteMessage.Builder("device").setData(mapOf("type" to "videoCall", "title" to "Ann", "body" to "is calling",
            "userID" to parentId.toString(), "conversationID" to conversation.toString(), "messageID" to message["id"].toString().substringBefore('.'),
            "metadata" to message["metadata"] as String)).build())
        val shown = shadowOf(app.getSystemService(NotificationManager::class.java))
        return waitFor("the call notification") { shown.allNotifications.lastOrNull { it.fullScreenIntent != null } }
    }

    /** The chat screen on [conversation] as the conversations graph opens it (its "conversation" argument). */
    private fun openChat(conversation: Int): ChatFragment {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).also { screens += it }
        controller.get().setTheme(R.style.Telvero)
        val activity = controller.setup().get()
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
        host.navController.setGraph(host.navController.createGraph(0, R.id.chat) { fragment<ChatFragment>(R.id.chat) },
            bundleOf("conversation" to ConversationArgs.ChatArgs(conversation)))
        idle()
        return host.childFragmentManager.fragments.filterIsInstance<ChatFragment>().single()
    }

    /** Whether a view of [activity]'s window shows [text] (a snackbar's message; a countdown may follow it). */
    private fun shows(activity: Activity, text: String): Boolean {
        fun find(view: View): Boolean = (view as? TextView)?.text?.toString()?.startsWith(text) == true ||
            (view as? ViewGroup)?.let { group -> (0 until group.childCount).any { find(group.getChildAt(it)) } } == true
        return find(activity.window.decorView)
    }

    private inline fun <reified T> nothing(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    /**
     * The kid's device as the app's MQTT client signs it in and subscribes it to its incoming calls
     * (the device token registered with the backend); gives the calls it is told of.
     */
    private fun kidDevice(kidId: Int, kid: String): LinkedBlockingQueue<Map<String, String>> {
        stub.post("devices", kid, mapOf("token" to "kid-device"))
        val subscribed = CountDownLatch(1)
        val logger = object : CallEventHandler() {
            override fun onEvent(event: String, data: String) {
                if (data.endsWith("notification broker connected")) subscribed.countDown()
            }
            override fun onStateChanged(state: Int) {}
        }
        val auth = GetAuthTokenInteractor(nothing<AuthRepository>())
        val dispatchers = DispatcherHolder()
        val mqtt = MqttClient.builder().useMqttVersion5().identifier("kid-device").serverHost("127.0.0.1").serverPort(brokerPort).buildAsync()
        val client = MqttSocketClient(mqtt, FirebaseTokenProvider(logger), GetCurrentAccountInteractor(auth, nothing(), dispatchers, logger),
            auth, dispatchers, nothing<GlobalContextSource>(), logger)
        client.deviceId = "kid-device"
        client.accountId = kidId
        client.authToken = kid
        val connected = CountDownLatch(1)
        client.connect("telvero/connection/$kidId", "{\"status\":\"offline\"}") { if (it) connected.countDown() }
        assertTrue("not connected to the broker", connected.await(10, TimeUnit.SECONDS))
        devices += client
        val rings = LinkedBlockingQueue<Map<String, String>>()
        runBlocking { VideoCallNotificationSubscriber(client, logger).subscribe(kidId) { rings.add(it) } }
        assertTrue("not subscribed", subscribed.await(10, TimeUnit.SECONDS))
        return rings
    }

    /** Starts the activity that the manifest gives [intent], as the system would. */
    private fun open(intent: Intent): Activity {
        // A locked device: Robolectric answers a dismiss request on an unlocked one through the
        // callback, which the call screen leaves null (a device accepts null).
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setKeyguardLocked(true)
        val info = app.packageManager.resolveActivity(intent, 0)
        assertNotNull("no activity in the manifest answers $intent", info)
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(info!!.activityInfo.name) as Class<out Activity>
        return Robolectric.buildActivity(type, intent).also { screens += it }.setup().get().also { idle() }
    }

    /** The ongoing call's screen in [activity]. */
    private fun ongoing(activity: Activity): OnGoingVideoCallFragment =
        (activity as FragmentActivity).supportFragmentManager.findFragmentById(R.id.video_call_nav_host)!!
            .childFragmentManager.primaryNavigationFragment as OnGoingVideoCallFragment

    private fun destination(activity: Activity): Int? =
        ((activity as FragmentActivity).supportFragmentManager.findFragmentById(R.id.video_call_nav_host) as? NavHostFragment)?.navController?.currentDestination?.id

    /** The call message's status as the backend holds it, once it is [expected] (or the last one read). */
    private fun status(token: String, conversation: Int, messageId: Int, expected: String): String? {
        var last: String? = null
        repeat(400) {
            idle()
            val connection = URL(stub.baseUrl + "api/v1/conversations/$conversation/messages").openConnection() as HttpURLConnection
            connection.setRequestProperty("Authorization", "Bearer $token")
            val messages = json.fromJson(connection.inputStream.use { String(it.readBytes()) }) as Map<*, *>
            val message = (messages["messages"] as List<*>).map { it as Map<*, *> }.single { (it["id"] as Number).toInt() == messageId }
            last = (json.fromJson(message["metadata"] as String) as Map<*, *>)["status"] as String?
            if (last == expected) return last
            Thread.sleep(25)
        }
        return last
    }

    /** A tap on [view]; the loading buttons take taps on their inner button. */
    private fun click(view: View) {
        (view.findViewById<View>(R.id.lbButton) ?: view.findViewById<View>(R.id.lbsButton) ?: view).performClick()
        idle()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun <T> waitFor(what: String, read: () -> T?): T {
        repeat(400) {
            idle()
            read()?.let { return it }
            Thread.sleep(25)
        }
        return read() ?: throw AssertionError("$what did not come")
    }

    fun waitUntil(what: String, done: () -> Boolean) {
        waitFor(what) { if (done()) Unit else null }
    }

    /** Another device's signaling client (the app's own classes) in [conversation]'s room, keeping what it receives. */
    private fun peer(token: String, conversation: Int): Peer = Peer(token, conversation).also { peers += it }

    inner class Peer(token: String, conversation: Int) {
        private val dao = object : AuthDatabase {
            override fun save(authEntity: AuthDatabaseEntity) {}
            override fun load(authToken: String) = AuthDatabaseEntity(authToken, AuthTokenEntity(token, AuthTokenEntity.Type.ADULT))
            override fun delete(authToken: String) {}
        }
        val client = WebSocketClientImpl(stub.baseUrl.replaceFirst("http", "ws") + "ws", WebSocketFrameFactory(),
            Base64AuthTokenEncoder(AuthTokenStore(dao)), SignalingMessageParser())
        private val scope = CoroutineScope(Dispatchers.IO)
        val received: MutableList<SignalingServerMessage> = Collections.synchronizedList(mutableListOf())
        val sender = SignalingServerSender(client, CallResponseSignalingSender(), SessionSignalingSender(), MetadataSignalingSender(),
            StopSignalingSender(), RoomCountSignalingSender())

        /** The call message of the call this device takes part in, once known. */
        var messageId = 0

        init {
            scope.launch { client.getSessionState().collect { received += it } }
            runBlocking { client.switchSession(conversation) }
            waitUntil("the peer's connection") { synchronized(received) { received.any { it is SignalingServerMessage.Connected } } }
        }

        inline fun <reified T : SignalingServerMessage> await(crossinline match: (T) -> Boolean = { true }): T =
            waitFor("a ${T::class.simpleName}") { synchronized(received) { received.filterIsInstance<T>().firstOrNull { match(it) } } }

        /** Answers [offer] of call message [messageId] and sends this device's ICE candidate as [self], as its WebRTC client would. */
        fun answer(offer: SignalingServerMessage.SessionDescription, self: Int, messageId: Int) = runBlocking {
            SenderSendSessionDescriptionAction(WebRTCToConsumer.NewSessionDescription(SessionDescription(SessionDescription.Type.ANSWER, "v=0")),
                sender, self, offer.senderID, messageId, offer.conversationID, offer.callUUID).run()
            SenderSendIceCandidateAction(WebRTCToConsumer.NewIceCandidate(IceCandidate("0", 0, "candidate:2 1 udp 1 127.0.0.1 9 typ host")),
                sender, self, offer.senderID, messageId, offer.conversationID, offer.callUUID).run()
        }

        fun close() {
            runBlocking { client.refreshSession() }
            scope.cancel()
        }
    }
}
