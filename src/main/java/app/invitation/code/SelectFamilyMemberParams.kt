package app.invitation.code

import com.telvero.android.domain.invite.model.PendingContact

/**
 * An entered contact code with the family members found behind it, handed on to the screen
 * that picks who sends the invitation.
 */
data class SelectFamilyMemberParams(
    val inviteCode: String,
    val contacts: List<PendingContact>
)
