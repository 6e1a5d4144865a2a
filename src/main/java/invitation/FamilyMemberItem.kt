package invitation

import com.telvero.android.domain.signup.model.FamilyMember

/**
 * View model for a family member.
 */
data class FamilyMemberItem(
    val contactId: Int,
    val imageUrl: String?,
    val name: String?,
    val selected: Boolean,
    val role: FamilyMember.Role,
    val isMe: Boolean
)
