/*
 * Wraps one SocketClient so the typing subscriber can reach it.
 */
package app.socket.subscribe

import socket.SocketClient

class TypingClientHolder(
    val client: SocketClient
)
