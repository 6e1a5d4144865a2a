/*
 * Loads an invitation by code, then the current account, and fills the view model's sender details
 * and names. It returns the first failed Resource, or the invitation resource when both loads
 * succeed.
 */
package veldelix.accept

import app.helpers.AppHelpers
import com.telvero.android.conversations.veldelix.accept.AcceptVeldeLixInvitationActivity.InvitationSource
import com.telvero.android.domain.Resource
import com.telvero.android.domain.signup.model.FamilyMember
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AcceptVeldeLixInvitationViewModel.startInvitation(
    invitationCode: String,
    invitationSource: InvitationSource,
    commaCode: String
): Resource<*> {

    // Stored before any fetch, so both stay set even when loading fails.
    this.invitationCode = invitationCode
    this.invitationSource = invitationSource

    val invitResource = withContext(Dispatchers.IO) { invitationRepository.accountApi.getVeldeLixInvitation(invitationCode) }

    if (invitResource !is Resource.Success) {
        return invitResource
    }

    val accountResource = accountRepository.getCurrentAccount(false)

    if (accountResource !is Resource.Success) {
        return accountResource
    }

    val invitation = invitResource.value
    // Only KID members count; a family with one parent and two kids yields two names.
    val kidNames = invitation.otherFamilyMembers
        .filter { it.role == FamilyMember.Role.KID }
        .map { it.firstName }
    val veldeLixNames = AppHelpers.joinNames(kidNames, commaCode)

    // LiveData value is set after withContext returns to the caller's dispatcher, since setValue
    // requires the main thread.
    senderInfo.value = Pair(invitation.sender, veldeLixNames)
    senderName = invitation.sender.firstName
    accountFirstName.value = accountResource.value.firstName
    // The invitation resource is returned, not the account one.
    return invitResource
}
