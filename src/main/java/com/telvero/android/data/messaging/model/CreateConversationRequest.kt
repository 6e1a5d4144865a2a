/*
 * Pairs a list of user IDs with a nullable conversation name.
 */
package com.telvero.android.data.messaging.model

data class CreateConversationRequest(
        val userIDs: List<Int>,
        val conversationName: String?
)
