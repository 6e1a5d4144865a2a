/*
 * Prepares the select-family-members screen for an invite code. It records the code and contact
 * count, loads the household, and then fills the header texts and the member list in the view
 * model's LiveData. It returns the family-members load result. On failure it returns early,
 * leaving the headers and list unchanged.
 */
package app.invitation.code

import app.helpers.AppHelpers
import app.ui.FormattedResourceText
import app.ui.update
import app.util2.AppUtils
import com.telvero.android.R
import com.telvero.android.domain.Resource
import com.telvero.android.domain.invite.model.PendingContact
import invitation.FamilyMemberItem

internal suspend fun SelectFamilyMembersViewModel.selectFamilyMembersStart(
    inviteCode: String,
    contacts: List<PendingContact>
): Resource<*> {

    this.inviteCode = inviteCode
    selectedCount = contacts.size

    // Obtain current account ID
    selectedIndex = (signupRepository.execute() as? Resource.Success)?.value?.id ?: -1

    // isSingleAdult is true only when the household has exactly one member.
    val result = profileRepository.loadFamilyMembers()
    if (result is Resource.Success) {
        familyMembers = result.value
        isSingleAdult = familyMembers.size == 1
    } else {
        return result
    }

    // Update header
    val sortedContacts = contacts
        .sortedWith(PendingContactSelfComparator(PendingContactRoleComparator2(), selectedIndex))
    // first() throws on an empty list, so callers must pass at least one contact.
    titleText.value = sortedContacts.first().imageUrl
    // Example: three contacts give the subtitle "+2". With one contact, subtitleText is left as it
    // was.
    if (contacts.size > 1) {
        subtitleText.update("+${contacts.size - 1}")
    }

    // Update contact header.
    val firstContact = sortedContacts.first()
    contactHeaderText.value = if (contacts.size == 1) {
        FormattedResourceText(R.string.invitation_select_fam_members_parent_or_single_with_individual_code_header,
            firstContact.fullName)
    } else {
        FormattedResourceText(R.string.invitation_select_fam_members_parent_or_single_with_household_code_header,
            firstContact.fullName)
    }
    val contactNames = sortedContacts.map { it.firstName }
    contactSubtitleText.value = if (isSingleAdult)
        FormattedResourceText(R.string.invitation_select_fam_members_single_body, AppHelpers.joinNames(contactNames))
    else
        FormattedResourceText(R.string.invitation_select_fam_members_parent_code_body, AppHelpers.joinNames(contactNames))

    // A single-member household gets no selectable list. allSelected is set true for it instead.
    if (familyMembers.size != 1) {
        selectedContacts.update(familyMembers.map { member ->
            FamilyMemberItem(
                contactId = member.id,
                imageUrl = AppUtils.getThumbnailUrl(member.profilePicture?.id),
                name = member.firstName,
                selected = false,
                role = member.role,
                isMe = member.id == selectedIndex
            )
        }.sortedWith(FlaggedFirstComparator(MemberSortComparator())))
    }

    allSelected.update(isSingleAdult)

    return result
}
