package websocket.client

import app.interceptors.Base64AuthTokenEncoder
import com.telvero.android.domain.websocket.model.SignalingServerMessage
import com.telvero.android.service.Logger
import frame.WebSocketFrameFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import sessionstore.SessionStore
import signaling.SignalingMessageParser

/**
 * The signaling websocket client. [switchSession] joins a conversation's room, [saveSessionToken]
 * sends a formatted message, [refreshSession] leaves; received text is decoded by
 * [RelayMessageCoroutine] and, with the connection events, read from [getSessionState]. A socket
 * that fails while joined reconnects after [RECONNECT_DELAY_MS]. A collector that joins while the
 * socket is open or reconnecting is told so first: the ongoing call's listener starts after the
 * call screen connected, and restarts ICE only while it knows signaling to be connected.
 */
class WebSocketClientImpl(
    private val baseUrl: String,
    private val webSocketFrameFactory: WebSocketFrameFactory,
    private val authTokenEncoder: Base64AuthTokenEncoder,
    signalingMessageParser: SignalingMessageParser,
) : SessionStore {

    val gate = Mutex()
    val parser = signalingMessageParser
    val messageChannel = Channel<SignalingServerMessage>(Channel.UNLIMITED)

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val relayDispatcher = Dispatchers.IO.limitedParallelism(1)

    /**
     * Every collector gets every message: during a call the call screen's interactor and the
     * ongoing call's listener read the socket at once. What arrives before the first collector
     * waits in [messageChannel].
     */
    private val messages = messageChannel.receiveAsFlow().shareIn(scope, SharingStarted.Lazily)
    private var socket: WebSocket? = null
    private var room: Int? = null
    private var reconnecting = false

    /** Connected while the socket is open, Reconnecting while it waits to open again, else null. */
    @Volatile
    private var connection: SignalingServerMessage? = null

    override fun getSessionState(): Flow<SignalingServerMessage> =
        messages.onSubscription { connection?.let { emit(it) } }

    override suspend fun switchSession(childId: Int) {
        if (room == childId && socket != null) return
        socket?.close(NORMAL_CLOSURE, null)
        connection = null
        reconnecting = false
        room = childId
        open(childId)
    }

    override suspend fun refreshSession() {
        room = null
        connection = null
        socket?.close(NORMAL_CLOSURE, null)
        socket = null
    }

    override fun saveSessionToken(sessionToken: String) {
        val sent = socket?.send(sessionToken) ?: false
        if (!sent) {
            Logger.log("ERROR SignalingClient send failed, no open socket: $sessionToken")
        }
    }

    private suspend fun open(room: Int) {
        val token = authTokenEncoder.generateBase64AuthToken()
        socket = webSocketFrameFactory.create(baseUrl, room, token, Listener(room))
    }

    private inner class Listener(private val room: Int) : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            connection = SignalingServerMessage.Connected
            messageChannel.trySend(
                if (reconnecting) SignalingServerMessage.Reconnected else SignalingServerMessage.Connected
            )
            reconnecting = false
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            scope.launch(relayDispatcher) { RelayMessageCoroutine(this@WebSocketClientImpl, text).invoke(this) }
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            Logger.log("ERROR SignalingClient failure ${t.message}")
            messageChannel.trySend(SignalingServerMessage.Error(t))
            if (this@WebSocketClientImpl.room != room || socket !== webSocket) return
            reconnecting = true
            connection = SignalingServerMessage.Reconnecting
            messageChannel.trySend(SignalingServerMessage.Reconnecting)
            scope.launch {
                delay(RECONNECT_DELAY_MS)
                if (this@WebSocketClientImpl.room == room && socket === webSocket) open(room)
            }
        }
    }

    private companion object {
        const val NORMAL_CLOSURE = 1000
        const val RECONNECT_DELAY_MS = 2000L
    }
}
