/*
 * Wraps a message string in data, to be sent under the default "send" command.
 */
package com.telvero.android.data.websocket.model

data class SendSignalingMessageEntity(
    val data: String,
    val cmd: String = "send"
)
