package calls

import android.app.Application
import android.net.Uri
import android.os.Looper
import app.auth.AuthDatabase
import app.interceptors.Base64AuthTokenEncoder
import app.parentAndKid
import app.videocall.IncomingCallViewModel
import app.videocall2.CallEventHandler
import app.videocall2.DispatcherHolder
import app.videocall2.VideoCallMetaParser
import authstore.AuthTokenStore
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.telvero.android.data.auth.model.AuthDatabaseEntity
import com.telvero.android.data.auth.model.AuthTokenEntity
import com.telvero.android.domain.websocket.model.SignalingServerMessage
import com.telvero.android.domain.websocket.model.VideoCallAnswer
import com.telvero.android.navigation.VideoCallArgs
import domain.auth.interactor.GetAuthTokenInteractor
import domain.auth.interactor.GetCurrentAccountInteractor
import frame.WebSocketFrameFactory
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import signaling.SignalingMessageParser
import signaling2.CallResponseSignalingSender
import signaling2.MetadataSignalingSender
import signaling2.RoomCountSignalingSender
import signaling2.SessionSignalingSender
import signaling2.StopSignalingSender
import signaling3.SignalingServerSender
import stubs.backend.BackendStub
import websocket.client.WebSocketClientImpl

/**
 * A kid accepts a parent's incoming call: the accept goes over the signaling relay to the parent's
 * device as a call response with the call's id, and the kid's screen moves on with the same id.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class IncomingCallAcceptTest {

    private val stub = BackendStub.start()

    @After
    fun tearDown() = stub.stop()

    private inline fun <reified T> nothing(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    private fun signaling(token: String): WebSocketClientImpl {
        val dao = object : AuthDatabase {
            override fun save(authEntity: AuthDatabaseEntity) {}
            override fun load(authToken: String) = AuthDatabaseEntity(authToken, AuthTokenEntity(token, AuthTokenEntity.Type.ADULT))
            override fun delete(authToken: String) {}
        }
        return WebSocketClientImpl(stub.baseUrl.replaceFirst("http", "ws") + "ws", WebSocketFrameFactory(),
            Base64AuthTokenEncoder(AuthTokenStore(dao)), SignalingMessageParser())
    }

    @Test
    fun acceptReachesTheCaller() = runBlocking {
        val (parent, _, kid, conversation) = stub.parentAndKid()

        val caller = signaling(parent)
        val callee = signaling(kid)
        caller.switchSession(conversation)
        callee.switchSession(conversation)
        withTimeout(10_000) {
            caller.getSessionState().filterIsInstance<SignalingServerMessage.Connected>().first()
            callee.getSessionState().filterIsInstance<SignalingServerMessage.Connected>().first()
        }

        val events = object : CallEventHandler() {
            override fun onEvent(event: String, data: String) = Unit
            override fun onStateChanged(state: Int) = Unit
        }
        val viewModel = IncomingCallViewModel(
            SignalingServerSender(callee, CallResponseSignalingSender(), SessionSignalingSender(), MetadataSignalingSender(),
                StopSignalingSender(), RoomCountSignalingSender()),
            GetCurrentAccountInteractor(GetAuthTokenInteractor(nothing()), nothing(), DispatcherHolder(), events),
            VideoCallMetaParser(Moshi.Builder().add(KotlinJsonAdapterFactory()).build())
        )
        val args = VideoCallArgs(userId = 1, conversationId = conversation, messageId = 7, ringtoneUri = Uri.EMPTY, isIncoming = true)
        viewModel.acceptCall(args)

        val response = withTimeout(10_000) {
            var received: SignalingServerMessage.CallResponse? = null
            while (received == null) {
                shadowOf(Looper.getMainLooper()).idle()
                received = kotlinx.coroutines.withTimeoutOrNull(100) {
                    caller.getSessionState().filterIsInstance<SignalingServerMessage.CallResponse>().first()
                }
            }
            received
        }
        assertEquals(VideoCallAnswer.ACCEPT, response.answer)
        assertEquals(conversation, response.conversationID)
        assertEquals(viewModel.callUuid, response.callUUID)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(viewModel.callUuid, viewModel.argsEvent.value?.callUUID)
    }
}
