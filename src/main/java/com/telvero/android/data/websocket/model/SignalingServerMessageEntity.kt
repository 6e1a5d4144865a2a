/*
 * Sealed contract letting each signaling entity convert itself into a domain message.
 */
package com.telvero.android.data.websocket.model

import com.telvero.android.domain.websocket.model.SignalingServerMessage

sealed interface SignalingServerMessageEntity {
    fun toModel(): SignalingServerMessage
}
