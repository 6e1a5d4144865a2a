/*
 * Pairs an optional signaling payload with an error string for mapping into the domain wrapper.
 */
package com.telvero.android.data.websocket.model

import com.telvero.android.domain.websocket.model.SignalingServerMessageWrapper

/** parse DTO
 * to-model for domain
 * */
data class SignalingServerMessageWrapperEntity(
    val data: SignalingServerMessageEntity?,
    val error: String?
) {
    /**
     * A null payload stays null instead of converting; error passes unchanged.
     */
    fun toModel(): SignalingServerMessageWrapper = SignalingServerMessageWrapper(
        data = data?.toModel(),
        error = error,
    )
}
