/*
 * Wraps a SocketClient in a single read-only property.
 */
package app.socket.subscribe

import socket.SocketClient

class SocketClientHolder(val client: SocketClient)
