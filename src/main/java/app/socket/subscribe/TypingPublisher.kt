/*
 * Holds the SocketClient that PublishTypingStatusCall sends typing messages through.
 */
package app.socket.subscribe

import socket.SocketClient

class TypingPublisher(val client: SocketClient)
