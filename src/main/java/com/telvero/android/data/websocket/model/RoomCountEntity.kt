/*
 * Wraps a client count that arrives as text and turns it into the domain RoomCount message.
 */
package com.telvero.android.data.websocket.model

import com.telvero.android.domain.websocket.model.SignalingServerMessage

data class RoomCountEntity(val clientCount: String): SignalingServerMessageEntity {
    /**
     * toInt throws NumberFormatException when clientCount is not a decimal integer.
     */
    override fun toModel(): SignalingServerMessage.RoomCount = SignalingServerMessage.RoomCount(clientCount.toInt())
}
