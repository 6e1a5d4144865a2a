/*
 * Request body carrying a conversation name, which may be null.
 */
package com.telvero.android.data.messaging.model

data class ConversationNameRequest(
    val conversationName: String?
)
