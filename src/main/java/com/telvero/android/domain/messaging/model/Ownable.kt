package com.telvero.android.domain.messaging.model

interface Ownable {
    val isIncoming: Boolean
    /**
     * user may be null, but userImageUrl is always non-null.
     */
    val user: ConversationParticipant?
    val userImageUrl: String
}
