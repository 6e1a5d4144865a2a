/*
 * Command payload whose only field defaults to the "room-client-count" command name.
 */
package com.telvero.android.data.websocket.model

data class SendRoomCountMessageEntity(
    val cmd: String = "room-client-count"
)
