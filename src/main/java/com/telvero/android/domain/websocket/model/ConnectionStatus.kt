/*
 * Three connection states: idle, connecting and connected.
 */
package com.telvero.android.domain.websocket.model

enum class ConnectionStatus {
    IDLE, CONNECTING, CONNECTED
}
