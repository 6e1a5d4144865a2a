/*
 * Wraps a single boolean flag, canKidSendInvitation, and nothing else.
 */
package com.telvero.android.data.messaging.model

data class KidSendInvitationRequest(
        val canKidSendInvitation: Boolean
)
