/*
 * Starts a local mosquitto broker on a free port, then a BackendStub told to publish to it, and
 * builds a family through the stub's HTTP endpoints. It signs the kid's device in with
 * MqttSocketClient over a HiveMQ MQTT 5 client and subscribes NotificationSubscriber and
 * VideoCallNotificationSubscriber. It then checks what each one hands its callback after the
 * parent posts a message and starts a call. The order is required: the broker is reachable before
 * the stub starts, the client connects before subscribing, and both subscriptions are confirmed
 * through the logger's latch before anything is posted. tearDown stops the stub and then the
 * broker.
 */
package app.socket

import app.auth2.AuthRepository
import app.globalcontext2.GlobalContextSource
import app.messaging3.FirebaseTokenProvider
import app.post
import app.socket.subscribe.NotificationSubscriber
import app.socket.subscribe.VideoCallNotificationSubscriber
import app.videocall2.CallEventHandler
import app.videocall2.DispatcherHolder
import com.hivemq.client.mqtt.MqttClient
import domain.auth.interactor.GetAuthTokenInteractor
import domain.auth.interactor.GetCurrentAccountInteractor
import java.io.File
import java.lang.reflect.Proxy
import java.net.ServerSocket
import java.net.Socket
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assume.assumeTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.backend.BackendStub

/**
 * A text message and a video call one member starts through the backend stand-in reach the other
 * member's device over a real MQTT broker (Debian's mosquitto): MqttSocketClient signs in,
 * NotificationSubscriber hands the message notice's title, body, type and ids to its callback and
 * VideoCallNotificationSubscriber the caller, conversation and call metadata.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class IncomingMessageMqttTest {

    /**
     * When this file is not executable, the test is skipped through assumeTrue rather than failed.
     */
    private val mosquitto = File("/usr/sbin/mosquitto")
    /**
     * Binding port 0 lets the OS pick a free port, and the socket is closed at once so mosquitto
     * can bind that port itself.
     */
    private val port = ServerSocket(0).use { it.localPort }
    /**
     * Both fields are nullable so that tearDown also works when the test was skipped before either
     * was started.
     */
    private var broker: Process? = null
    private var stub: BackendStub? = null

    @After
    fun tearDown() {
        stub?.stop()
        broker?.destroy()
    }


    /**
     * Returns a proxy of interface T whose every method returns null. A method with a primitive
     * return type would throw NullPointerException if it were called.
     */
    private inline fun <reified T> nothing(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    @Test
    fun messageAndCallReachTheOtherMembersDevice() {
        assumeTrue("mosquitto is installed", mosquitto.canExecute())
        // Output is discarded so a full pipe cannot block the broker.
        broker = ProcessBuilder(mosquitto.path, "-p", port.toString()).redirectErrorStream(true)
            .redirectOutput(ProcessBuilder.Redirect.DISCARD).start()
        // Polls a TCP connect every 50 ms for up to 10 seconds, and fails with "broker did not
        // start" once the deadline passes.
        val deadline = System.currentTimeMillis() + 10_000
        while (runCatching { Socket("127.0.0.1", port).close() }.isFailure) {
            assertTrue("broker did not start", System.currentTimeMillis() < deadline)
            Thread.sleep(50)
        }
        // The stub gets the broker's address so that its notifications go out over MQTT.
        stub = BackendStub.start(mqtt = "127.0.0.1:$port")

        // Sign-up takes two steps. First a magic link is requested, then the last code the stub
        // holds for that email creates the adult with PIN 1234.
        stub!!.post("magic-links", null, mapOf("email" to "p@example.test", "type" to "sign-up"))
        val adult = stub!!.post("adults", null, mapOf("firstName" to "Ann", "lastName" to "Lee",
            "magicLinkID" to stub!!.magicCodes("p@example.test").last(), "pin" to 1234))
        // The adult's reply carries the parent's bearer token, which is used for every parent
        // request below.
        val parent = adult["token"] as String
        // The id is read as Number and converted, so it works whichever numeric type the parsed
        // reply holds.
        val kidId = (stub!!.post("kids", parent, mapOf("firstName" to "Kim", "lastName" to "Lee", "pin" to 4321, "birthMonth" to 3))["id"] as Number).toInt()
        // The kid signs in with its id and PIN and gets its own token.
        val kid = stub!!.post("kid-tokens", null, mapOf("id" to kidId, "pin" to 4321))["token"] as String
        // Registers the device token "kid-device", the same value used as the MQTT identifier and
        // as client.deviceId below.
        stub!!.post("devices", kid, mapOf("token" to "kid-device"))
        val conversation = (stub!!.post("conversations", parent, mapOf("userIDs" to listOf(kidId)))["id"] as Number).toInt()

        // Counts to two, one per subscriber: the logger counts down each time an event's data ends
        // with "notification broker connected".
        val subscribed = CountDownLatch(2)
        val logger = object : CallEventHandler() {
            override fun onEvent(event: String, data: String) {
                if (data.endsWith("notification broker connected")) subscribed.countDown()
            }
            override fun onStateChanged(state: Int) {}
        }
        val auth = GetAuthTokenInteractor(nothing<AuthRepository>())
        val dispatchers = DispatcherHolder()
        val mqtt = MqttClient.builder().useMqttVersion5().identifier("kid-device")
            .serverHost("127.0.0.1").serverPort(port).buildAsync()
        val client = MqttSocketClient(mqtt, FirebaseTokenProvider(logger),
            GetCurrentAccountInteractor(auth, nothing(), dispatchers, logger), auth, dispatchers,
            nothing<GlobalContextSource>(), logger)
        // Device, account and token are set before connect, which runs next.
        client.deviceId = "kid-device"
        client.accountId = kidId
        client.authToken = kid
        val connected = CountDownLatch(1)
        // The callback gets a Boolean, and only true releases the latch.
        client.connect("telvero/connection/$kidId", "{\"status\":\"offline\"}") { if (it) connected.countDown() }
        assertTrue("not connected to the broker", connected.await(10, TimeUnit.SECONDS))

        val received = LinkedBlockingQueue<Map<String, String>>()
        val calls = LinkedBlockingQueue<Map<String, String>>()
        // The subscribe calls are suspending, so they run inside runBlocking.
        runBlocking {
            // Only the metadata map is kept; the other three callback arguments are ignored.
            NotificationSubscriber(client, logger).subscribe { _, _, _, metadata -> received.add(metadata) }
            VideoCallNotificationSubscriber(client, logger).subscribe(kidId) { calls.add(it) }
        }
        assertTrue("not subscribed", subscribed.await(10, TimeUnit.SECONDS))

        stub!!.post("messages", parent, mapOf("conversationID" to conversation, "type" to "text", "text" to "hello"))

        // poll gives null after 10 seconds, so the !! turns a notice that never came into a test
        // failure.
        val notice = received.poll(10, TimeUnit.SECONDS)!!
        assertEquals("hello", notice["body"])
        // The title is the sender's first name, and the conversation id comes as a string.
        assertEquals("Ann", notice["title"])
        assertEquals(conversation.toString(), notice["conversationID"])
        assertEquals("newMessage", notice["type"])

        // The parent starts a call with room "r1", which must come back inside the call's
        // metadata.
        stub!!.post("video-call/$conversation", parent, mapOf("roomID" to "r1"))
        val ring = calls.poll(10, TimeUnit.SECONDS)!!
        // The ring's userID is the caller's: the adult's id from the sign-up reply, compared as a
        // string.
        assertEquals(adult["adult"].let { ((it as Map<*, *>)["id"] as Number).toInt().toString() }, ring["userID"])
        assertEquals(conversation.toString(), ring["conversationID"])
        assertTrue(ring.getValue("metadata").contains("r1"))
        client.disconnect()
    }
}
