package com.telvero.android.domain.games.ppi.model

/**
 * InvitationContext.contextType defaults to this string. Changing it changes every context built
 * without an explicit contextType.
 */
const val DEFAULT_CONTEXT_TYPE = "InviteRuntimeContext"

/**
 * [contextType] - identifies the kind of invitation context
 * [inviterUserId] - the user who sends the invitation
 * [inviteeUserId] - the user who is invited
 * [otherUserId] - the other user taking part
 * [invitationContext] - optional contextual data of the invitation
 * [globalContextStore] - optional global contextual data
 */
data class InvitationContext(
    val contextType: String = DEFAULT_CONTEXT_TYPE,
    val inviterUserId: String,
    val inviteeUserId: String,
    val otherUserId: String,
    val invitationContext: String?,
    val globalContextStore: String?,
    val imageUrl: String? = null,
    val base64Image: String? = null,
    val guessSuccess: Boolean? = null
)
