/*
 * Serves HTTP/1.1 on a loopback port with one daemon thread per connection. Each request is parsed
 * and answered by handle, and the connection stays open until a request sends Connection: close. A
 * websocket upgrade is accepted or refused by upgrade, and once accepted the connection is handed
 * to WebSocketPeer for good.
 */
package stubs.backend

import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.security.MessageDigest
import java.util.Base64
import java.util.Collections

/**
 * Stand-in for the app's backend, for tests and local runs: the HTTP/1.1 transport of
 * [BackendStub] on a loopback port, one thread per connection. Plain requests go to [handle];
 * a websocket upgrade goes to [upgrade], which answers with a [WebSocketPeer.Listener] or null to refuse.
 */
class LoopbackServer(
    port: Int,
    private val handle: (HttpCall) -> BackendStub.Reply,
    private val upgrade: (HttpCall) -> WebSocketPeer.Listener?
) {

    /** One parsed request: method, raw path and query, headers by lower-case name, body bytes. */
    class HttpCall(val method: String, val path: String, val query: String?, val headers: Map<String, String>, val body: ByteArray)

    private val socket = ServerSocket(port, 50, InetAddress.getLoopbackAddress())
    private val open = Collections.synchronizedSet(mutableSetOf<Socket>())
    val port: Int get() = socket.localPort

    init {
        Thread({
            while (!socket.isClosed) {
                val client = try { socket.accept() } catch (e: IOException) { break }
                open += client
                Thread({ serve(client) }, "backend-stand-in-connection").apply { isDaemon = true }.start()
            }
        }, "backend-stand-in").apply { isDaemon = true }.start()
    }

    fun stop() {
        socket.close()
        synchronized(open) { open.toList() }.forEach { runCatching { it.close() } }
    }

    private fun serve(client: Socket) {
        try {
            val input = BufferedInputStream(client.getInputStream())
            val output = client.getOutputStream()
            while (true) {
                val call = read(input) ?: break
                if (call.headers["upgrade"].equals("websocket", ignoreCase = true)) {
                    val listener = upgrade(call)
                    if (listener == null) {
                        respond(output, BackendStub.Reply(401, null), close = true)
                        break
                    }
                    val accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                        .digest((call.headers["sec-websocket-key"] + WS_GUID).toByteArray()))
                    output.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n" +
                        "Sec-WebSocket-Accept: $accept\r\n\r\n").toByteArray())
                    output.flush()
                    WebSocketPeer(input, output, listener).run()
                    break
                }
                val close = call.headers["connection"].equals("close", ignoreCase = true)
                respond(output, handle(call), close)
                if (close) break
            }
        } catch (e: IOException) {
            // the peer went away
        } finally {
            open -= client
            runCatching { client.close() }
        }
    }

    private fun line(input: InputStream): String? {
        val out = ByteArrayOutputStream()
        while (true) {
            val b = input.read()
            if (b == -1) return if (out.size() == 0) null else out.toString(Charsets.ISO_8859_1)
            if (b == '\n'.code) return out.toString(Charsets.ISO_8859_1).trimEnd('\r')
            out.write(b)
        }
    }

    private fun read(input: InputStream): HttpCall? {
        val request = line(input)?.takeIf { it.isNotBlank() } ?: return null
        val (method, target) = request.split(' ').let { it[0] to it[1] }
        val headers = mutableMapOf<String, String>()
        while (true) {
            val header = line(input) ?: break
            if (header.isEmpty()) break
            // A repeated header keeps only its last value here, whereas HTTP/1.1 treats repeated
            // fields as one comma-joined list.
            headers[header.substringBefore(':').trim().lowercase()] = header.substringAfter(':').trim()
        }
        val body = when {
            headers["transfer-encoding"].equals("chunked", ignoreCase = true) -> ByteArrayOutputStream().also { out ->
                while (true) {
                    val size = line(input)!!.substringBefore(';').trim().toInt(16)
                    if (size == 0) { line(input); break }
                    out.write(input.readNBytes(size))
                    line(input)
                }
            }.toByteArray()
            else -> input.readNBytes(headers["content-length"]?.toIntOrNull() ?: 0)
        }
        return HttpCall(method, target.substringBefore('?'), target.substringAfter('?', "").ifEmpty { null }, headers, body)
    }

    private fun respond(output: OutputStream, reply: BackendStub.Reply, close: Boolean) {
        val bytes = reply.bytes ?: ByteArray(0)
        output.write(("HTTP/1.1 ${reply.status} ${if (reply.status < 400) "OK" else "Error"}\r\nContent-Type: ${reply.type}\r\n" +
            "Content-Length: ${bytes.size}\r\n${reply.location?.let { "Location: $it\r\n" } ?: ""}${if (close) "Connection: close\r\n" else ""}\r\n").toByteArray())
        output.write(bytes)
        output.flush()
    }

    private companion object {
        const val WS_GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11"
    }
}

/**
 * Stand-in for the app's backend, for tests and local runs: one websocket connection of the
 * signaling relay (RFC 6455 frames; text messages in, text messages out, pings answered).
 */
class WebSocketPeer(private val input: InputStream, private val output: OutputStream, private val listener: Listener) {

    /** What a relay does with a connection: it opened, sent text, or closed. */
    interface Listener {
        fun onOpen(peer: WebSocketPeer)
        fun onText(peer: WebSocketPeer, text: String)
        fun onClose(peer: WebSocketPeer)
    }

    fun run() {
        listener.onOpen(this)
        try {
            while (true) {
                val first = input.read()
                if (first == -1) break
                val second = input.read()
                var length = (second and 0x7f).toLong()
                if (length == 126L) length = ((input.read() shl 8) or input.read()).toLong()
                else if (length == 127L) length = (0 until 8).fold(0L) { acc, _ -> (acc shl 8) or input.read().toLong() }
                val mask = if (second and 0x80 != 0) input.readNBytes(4) else null
                val payload = input.readNBytes(length.toInt())
                mask?.let { for (i in payload.indices) payload[i] = (payload[i].toInt() xor it[i % 4].toInt()).toByte() }
                // Only text, close and ping frames are acted on, and the FIN bit is ignored;
                // continuation and binary frames, which RFC 6455 delivers as message data, are
                // read and dropped.
                when (first and 0x0f) {
                    1 -> listener.onText(this, String(payload, Charsets.UTF_8))
                    8 -> { send(0x88, payload); break }
                    9 -> send(0x8a, payload)
                }
            }
        } catch (e: IOException) {
            // the peer went away
        } finally {
            listener.onClose(this)
        }
    }

    fun sendText(text: String) = runCatching { send(0x81, text.toByteArray(Charsets.UTF_8)) }

    /** Ends the connection without a close frame, as a lost network does (closing the stream closes its socket). */
    fun drop() = runCatching { output.close() }

    @Synchronized
    private fun send(head: Int, payload: ByteArray) {
        output.write(head)
        when {
            payload.size < 126 -> output.write(payload.size)
            payload.size < 65536 -> { output.write(126); output.write(payload.size shr 8); output.write(payload.size and 0xff) }
            else -> { output.write(127); for (i in 7 downTo 0) output.write(((payload.size.toLong() shr (8 * i)) and 0xff).toInt()) }
        }
        output.write(payload)
        output.flush()
    }
}
