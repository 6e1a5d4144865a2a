/*
 * Marks a type that exposes a nullable conversation participant as its user.
 */
package com.telvero.android.domain.companions.model

import com.telvero.android.domain.messaging.model.ConversationParticipant

interface PublicationOwnable {
    val user: ConversationParticipant?
}
