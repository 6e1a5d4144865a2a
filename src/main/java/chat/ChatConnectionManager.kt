package chat

import app.socket.subscribe.ConnectivityClientHolder

/**
 * Connects the chat's socket client to the broker and disconnects it.
 */
class ChatConnectionManager(private val holder: ConnectivityClientHolder) {

    fun connect(host: String, payload: String?, isConnected: (Boolean) -> Unit) =
        holder.client.authenticate(host, payload, isConnected)

    fun disconnect() = holder.client.disconnect()
}
