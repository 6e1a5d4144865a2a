package com.telvero.android.domain.messaging.model

interface Ownable {
    val isIncoming: Boolean
    /**
     * user and userImageUrl may be null.
     */
    val user: ConversationParticipant?
    val userImageUrl: String?
}
