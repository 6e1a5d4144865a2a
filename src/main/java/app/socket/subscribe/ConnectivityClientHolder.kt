/*
 * Wraps one SocketClient so the connectivity subscriber can reach it.
 */
package app.socket.subscribe

import socket.SocketClient

class ConnectivityClientHolder(
    val client: SocketClient
)
