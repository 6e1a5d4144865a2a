package frame

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import java.util.concurrent.TimeUnit

/**
 * Opens the signaling websocket: one OkHttp client shared by every socket it opens, pinging the
 * server so that a dropped connection is noticed. The room (the conversation) goes in the query,
 * the encoded auth token in the Authorization header.
 */
class WebSocketFrameFactory {

    private val client by lazy {
        OkHttpClient.Builder()
            .pingInterval(PING_INTERVAL_SECONDS, TimeUnit.SECONDS)
            .build()
    }

    fun create(baseUrl: String, room: Int, authToken: String, listener: WebSocketListener): WebSocket {
        val request = Request.Builder()
            .url("$baseUrl?room=$room")
            .apply { if (authToken.isNotEmpty()) header("Authorization", authToken) }
            .build()
        return client.newWebSocket(request, listener)
    }

    private companion object {
        const val PING_INTERVAL_SECONDS = 10L
    }
}
