/*
 * Holds five injected dependencies as public properties and maps family members into
 * ListItem.Contact rows for a list.
 */
package app.conversations.household

import app.family.ui.ListItem
import app.signup3.FamilyMemberLoader
import app.signup3.GetSentVeldeLixInvitation
import app.util2.AppUtils
import com.telvero.android.domain.signup.model.FamilyMember
import domain.auth.interactor.GetAuthTokenInteractor
import domain.auth.interactor.GetCurrentAccountInteractor
import invite.interactor.CreateContactCodes

class HouseholdItemsBuilder(
    val accountRepository: GetCurrentAccountInteractor,
    val householdRepository: GetSentVeldeLixInvitation,
    val familyRepository: FamilyMemberLoader,
    val contactsRepository: CreateContactCodes,
    val profileRepository: GetAuthTokenInteractor
) {
    /**
     * Gives one row per member, in the input order, and an empty list gives an empty list. The
     * possibly null picture id goes to getThumbnailUrl, adults get 2 and every other role gets 1,
     * the seventh argument is always false, and editMode is copied to each row.
     */
    fun toFamilyItems(
        members: List<FamilyMember>,
        editMode: Boolean = false
    ) = members.map {
        ListItem.Contact(
            it.id,
            AppUtils.getThumbnailUrl(it.profilePicture?.id),
            it.firstName,
            it.lastName,
            it.nickname,
            if (it.role == FamilyMember.Role.ADULT) 2 else 1,
            false,
            editMode
        )
    }
}
