package calls

import analytics2.SendAnalyticsEvent
import analytics2.VideoCallAnalyticsInteractor
import analytics2.VideoCallAnalyticsScope
import android.app.Application
import android.net.Uri
import android.os.Looper
import api.TelveroApi
import app.rating.RatingFeedbackParams
import app.review.RemoteConfigCache
import app.videocall.CallDeclinedCoroutine
import app.videocall.VideoCallMessageViewModel
import app.videocall2.CallEventHandler
import app.videocall2.DispatcherHolder
import app.videocall2.VideoCallMetaParser
import app.videocall3.VideoCallMetadataInteractor
import app.videocall3.VideoCallNotificationInteractor
import app.videocall4.VideoCallService
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.telvero.android.data.messaging.model.MessageEntityItem
import com.telvero.android.navigation.VideoCallArgs
import domain.auth.interactor.GetAuthTokenInteractor
import domain.auth.interactor.GetCurrentAccountInteractor
import java.lang.reflect.Proxy
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import stubs.backend.BackendStub
import videocall.remote.VideoCallRepository

/**
 * A kid declines a parent's Blip: the call message in the conversation is marked declined through
 * the backend stand-in, by the app's call REST interface and its call message view model.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeclinedBlipMessageTest {

    private val stub = BackendStub.start()
    private val json = Moshi.Builder().build().adapter(Any::class.java)

    @After
    fun tearDown() = stub.stop()

    private fun call(method: String, path: String, token: String?, body: Map<String, Any?>? = null): Any? =
        with(URL(stub.baseUrl + "api/v1/" + path).openConnection() as HttpURLConnection) {
            requestMethod = method
            if (token != null) setRequestProperty("Authorization", "Bearer $token")
            body?.let { doOutput = true; setRequestProperty("Content-Type", "application/json"); outputStream.use { o -> o.write(json.toJson(it).toByteArray()) } }
            inputStream.use { String(it.readBytes()) }.takeIf { it.isNotEmpty() }?.let { json.fromJson(it) }
        }

    private fun Any?.field(name: String) = (this as Map<*, *>)[name]

    private inline fun <reified T> nothing(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    @Test
    fun declinedBlipMarksTheCallMessage() = runBlocking {
        call("POST", "magic-links", null, mapOf("email" to "p@example.test", "type" to "sign-up"))
        val signUp = call("POST", "adults", null, mapOf("firstName" to "Ann", "lastName" to "Lee",
            "magicLinkID" to stub.magicCodes("p@example.test").last(), "pin" to 1234))
        val parent = signUp.field("token") as String
        val kidId = (call("POST", "kids", parent, mapOf("firstName" to "Kim", "lastName" to "Lee", "pin" to 4321, "birthMonth" to 3)).field("id") as Number).toInt()
        val kid = call("POST", "kid-tokens", null, mapOf("id" to kidId, "pin" to 4321)).field("token") as String
        val conversation = (call("POST", "conversations", parent, mapOf("userIDs" to listOf(kidId))).field("id") as Number).toInt()
        val metadata = "{\"status\":\"calling\",\"duration\":0,\"maxDuration\":60000}"
        val callMessage = (call("POST", "video-call/$conversation?callType=limited", parent,
            mapOf("status" to "calling", "duration" to 0, "maxDuration" to 60000)).field("id") as Number).toInt()

        // The kid's device: the app's REST interface with the kid's token, reading a call message
        // back as the message entity it is.
        val moshi = Moshi.Builder()
            .add(PolymorphicJsonAdapterFactory.of(MessageEntityItem::class.java, "type")
                .withSubtype(MessageEntityItem.MessageEntity::class.java, "video_call"))
            .add(KotlinJsonAdapterFactory())
            .build()
        val api = Retrofit.Builder().baseUrl(stub.baseUrl + "api/")
            .client(OkHttpClient.Builder().addInterceptor { it.proceed(it.request().newBuilder().header("Authorization", "Bearer $kid").build()) }.build())
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build().create(TelveroApi::class.java)
        val service: VideoCallService = VideoCallRepository(api)
        val analytics = SendAnalyticsEvent(nothing())
        val events = object : CallEventHandler() {
            override fun onEvent(event: String, data: String) = Unit
            override fun onStateChanged(state: Int) = Unit
        }
        val viewModel = VideoCallMessageViewModel(
            VideoCallMetadataInteractor(service), VideoCallNotificationInteractor(service),
            RatingFeedbackParams(RemoteConfigCache(nothing()), service),
            VideoCallMetaParser(Moshi.Builder().add(KotlinJsonAdapterFactory()).build()),
            VideoCallAnalyticsInteractor(analytics),
            GetCurrentAccountInteractor(GetAuthTokenInteractor(nothing()), nothing(), DispatcherHolder(), events),
            VideoCallAnalyticsScope(analytics)
        )
        val args = VideoCallArgs(userId = kidId, conversationId = conversation, messageId = callMessage,
            ringtoneUri = Uri.EMPTY, metadata = metadata, isBlip = true, isIncoming = true)

        CallDeclinedCoroutine(viewModel, args)()
        val deadline = System.currentTimeMillis() + 10_000
        var stored: Map<*, *>? = null
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            val message = (call("GET", "conversations/$conversation/messages", parent).field("messages") as List<*>)
                .single { (it.field("id") as Number).toInt() == callMessage }
            stored = json.fromJson(message.field("metadata") as String) as Map<*, *>
            if (stored["status"] == "declined") break
            Thread.sleep(50)
        }
        assertEquals("declined", stored!!["status"])
        assertTrue(stored["maxDuration"] != null)
    }
}
