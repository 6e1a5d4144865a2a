/*
 * Wraps a signaling server warning text and converts it to the domain Warning message.
 */
package com.telvero.android.data.websocket.model

import com.telvero.android.domain.websocket.model.SignalingServerMessage

data class WarningEntity(
    val warning: String,
) : SignalingServerMessageEntity {
    /**
     * The return type is narrowed to Warning, so callers holding a WarningEntity need no cast.
     */
    override fun toModel(): SignalingServerMessage.Warning = SignalingServerMessage.Warning(warning)
}
