/*
 * Holds one page of messages; toModel converts each entry through its own variant, keeping order.
 */
package com.telvero.android.data.messaging.model

import com.telvero.android.domain.messaging.model.Messages

data class MessagesEntity(
        val isLastPage: Boolean,
        val messages: List<MessageEntityItem>
) {
    fun toModel() = Messages(
            isLastPage,
            messages.map { it.toModel() }
    )
}
