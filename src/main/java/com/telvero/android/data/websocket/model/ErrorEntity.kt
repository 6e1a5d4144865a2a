/*
 * Wraps an error text from the signaling server in the domain SignallingServerError, copying the
 * string unchanged.
 */
package com.telvero.android.data.websocket.model

import com.telvero.android.domain.websocket.model.SignalingServerMessage

data class ErrorEntity(
    val error: String
) : SignalingServerMessageEntity {

    override fun toModel(): SignalingServerMessage.SignallingServerError =
        SignalingServerMessage.SignallingServerError(
            error = error
        )
}
