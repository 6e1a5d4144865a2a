/*
 * Drives BackendStub over real HTTP with HttpURLConnection to check bearer-token checks, message
 * delivery and unread state, coin purchase and transfer, and MQTT notices. The adult helper signs
 * an account up through a magic code read back from the stub. Most tests start from that token and
 * build kids and conversations with further calls.
 */
package stubs

import com.hivemq.client.mqtt.MqttClient
import com.hivemq.client.mqtt.MqttGlobalPublishFilter
import com.squareup.moshi.Moshi
import java.io.File
import java.net.HttpURLConnection
import java.net.ServerSocket
import java.net.URL
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import stubs.backend.BackendStub

/** The backend stand-in's rules that the app's jobs rest on, through HTTP on loopback. */
class BackendStubTest {

    /**
     * This is a var because the MQTT test replaces the stub; tearDown stops whichever stub is
     * current.
     */
    private var stub = BackendStub.start()
    private var broker: Process? = null
    /**
     * Parses replies into plain maps and lists. Numbers come back as Double, hence the casts to
     * Number followed by toInt.
     */
    private val json = Moshi.Builder().build().adapter(Any::class.java)

    @After
    fun tearDown() {
        stub.stop()
        broker?.destroy()
    }

    private fun call(method: String, path: String, token: String?, body: Map<String, Any?>? = null): Pair<Int, Any?> {
        // Paths starting with v3/ go under api/ as they are; every other path gets v1/. For
        // example, conversations/1/messages becomes api/v1/conversations/1/messages.
        val connection = URL(stub.baseUrl + "api/" + if (path.startsWith("v3/")) path else "v1/$path").openConnection() as HttpURLConnection
        connection.requestMethod = method
        token?.let { connection.setRequestProperty("Authorization", "Bearer $it") }
        if (body != null) {
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { it.write(json.toJson(body).toByteArray()) }
        }
        val code = connection.responseCode
        // Codes of 400 and up carry their body on the error stream. A missing stream gives null
        // text, and an empty body also becomes null below.
        val text = (if (code < 400) connection.inputStream else connection.errorStream)?.use { String(it.readBytes()) }
        return code to text?.takeIf { it.isNotEmpty() }?.let { json.fromJson(it) }
    }

    private fun Any?.field(name: String) = (this as Map<*, *>)[name]

    /** Signs up an adult through a magic code and gives back its token and id. */
    private fun adult(email: String): Pair<String, Int> {
        call("POST", "magic-links", null, mapOf("email" to email, "type" to "sign-up"))
        // The code is read from the stub's record of magic codes for that email, not from any
        // reply; last picks the newest one.
        val code = stub.magicCodes(email).last()
        val (_, reply) = call("POST", "adults", null, mapOf("firstName" to "Ann", "lastName" to "Lee", "magicLinkID" to code, "pin" to 1234))
        return reply.field("token") as String to (reply.field("adult").field("id") as Number).toInt()
    }

    @Test
    fun refusesMissingOrWrongToken() {
        // Both a missing header and a token the stub never issued give 401. Only the token that
        // sign-up returned gives 200.
        assertEquals(401, call("GET", "adults/current", null).first)
        assertEquals(401, call("GET", "adults/current", "wrong").first)
        assertEquals(200, call("GET", "adults/current", adult("a@example.test").first).first)
    }

    @Test
    fun messageReachesTheOtherMember() {
        val (parent, _) = adult("p@example.test")
        val kidId = (call("POST", "kids", parent, mapOf("firstName" to "Kim", "lastName" to "Lee", "pin" to 4321, "birthMonth" to 3))
            .second.field("id") as Number).toInt()
        val kid = call("POST", "kid-tokens", null, mapOf("id" to kidId, "pin" to 4321)).second.field("token") as String
        val conversation = (call("POST", "conversations", parent, mapOf("userIDs" to listOf(kidId))).second.field("id") as Number).toInt()
        call("POST", "messages", parent, mapOf("conversationID" to conversation, "type" to "text", "text" to "hello"))

        val messages = call("GET", "conversations/$conversation/messages", kid).second.field("messages") as List<*>
        assertEquals("hello", messages.single().field("body"))
        // The kid has read nothing, so its last-read id counts as 0. The parent's message, whose
        // id is above 0, marks the conversation unread.
        assertTrue((call("GET", "v3/conversations", kid).second as List<*>).single().field("isUnread") as Boolean)
    }

    @Test
    fun purchaseFailsWithoutEnoughCoins() {
        val (token, id) = adult("b@example.test")
        stub.addItem("wallpaper", "premium", "w1", 100)
        stub.grantCoins(id, 50)
        // A price of 100 against a balance of 50 fails the debit with 402 before any coins are
        // taken, so the balance read next is still 50.
        assertEquals(402, call("POST", "marketplace/purchase", token, mapOf("id" to "w1", "type" to "wallpaper")).first)
        assertEquals(50, (call("GET", "currency/profile", token).second.field("balance") as Number).toInt())
    }

    @Test
    fun transferMovesCoins() {
        val (parent, parentId) = adult("c@example.test")
        val kidId = (call("POST", "kids", parent, mapOf("firstName" to "Kim", "lastName" to "Lee", "pin" to 1, "birthMonth" to 1))
            .second.field("id") as Number).toInt()
        stub.grantCoins(parentId, 100)
        // One target at 30 coins debits 30 in all: the parent goes from 100 to 70 and the kid from
        // 0 to 30.
        assertEquals(200, call("POST", "currency/transfer", parent, mapOf("targets" to listOf(kidId), "amount" to 30)).first)
        assertEquals(70, (call("GET", "currency/profile", parent).second.field("balance") as Number).toInt())
        assertEquals(30, (call("GET", "currency/profile/$kidId", parent).second.field("balance") as Number).toInt())
    }

    @Test
    fun messageNoticeReachesTheOtherMembersDeviceThroughTheBroker() {
        // Port 0 asks the system for a free port. The socket is closed at once so the broker can
        // bind that port.
        val port = ServerSocket(0).use { it.localPort }
        val config = File.createTempFile("mosquitto", ".conf").apply { deleteOnExit(); writeText("listener $port 127.0.0.1\nallow_anonymous true\n") }
        // Needs a mosquitto executable on the PATH; the broker's output is discarded.
        broker = ProcessBuilder("mosquitto", "-c", config.path).redirectOutput(ProcessBuilder.Redirect.DISCARD).redirectErrorStream(true).start()
        stub.stop()
        stub = BackendStub.start(mqtt = "127.0.0.1:$port")
        val device = MqttClient.builder().useMqttVersion5().serverHost("127.0.0.1").serverPort(port).buildBlocking()
        // Retries the connect up to 50 times, 100 ms apart, while the broker starts.
        for (attempt in 1..50) if (runCatching { device.connect() }.isSuccess) break else Thread.sleep(100)
        // The publish stream is set up before subscribing, so a notice arriving right after the
        // subscription is not missed.
        val notices = device.publishes(MqttGlobalPublishFilter.ALL)
        // The topic ends with the device token the kid registers below, so notices for that device
        // arrive here.
        device.subscribeWith().topicFilter("telvero/message/incoming/kid-phone").send()

        val (parent, _) = adult("m@example.test")
        val kidId = (call("POST", "kids", parent, mapOf("firstName" to "Kim", "lastName" to "Lee", "pin" to 1, "birthMonth" to 1))
            .second.field("id") as Number).toInt()
        val kid = call("POST", "kid-tokens", null, mapOf("id" to kidId, "pin" to 1)).second.field("token") as String
        call("POST", "devices", kid, mapOf("token" to "kid-phone", "type" to "Android"))
        val conversation = (call("POST", "conversations", parent, mapOf("userIDs" to listOf(kidId))).second.field("id") as Number).toInt()
        call("POST", "messages", parent, mapOf("conversationID" to conversation, "type" to "text", "text" to "hi"))

        // Waits up to 10 seconds; get throws when nothing arrived, which fails the test.
        val notice = json.fromJson(String(notices.receive(10, TimeUnit.SECONDS).get().payloadAsBytes))
        assertEquals("hi", notice.field("body"))
        assertEquals(conversation.toString(), notice.field("conversationID"))
        device.disconnect()
    }
}
