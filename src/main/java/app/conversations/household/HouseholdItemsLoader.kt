/*
 * Builds the ordered rows of the household list on the IO dispatcher, choosing an adult or a kid
 * variant by the stored token's type. The adult path fetches the account, family and sent
 * invitations concurrently, stops with a mapped error if any of them fails, then lays out a
 * heading, grown-ups, invitations, kids and a closing action row. The kid path fetches only the
 * account and family and lists the other members in edit mode.
 */
package app.conversations.household

import app.helpers.AppHelpers
import app.signup3.GetSentVeldeLixInvitationContinuation
import app.family.ui.ListItem
import com.telvero.android.domain.Resource
import com.telvero.android.domain.auth.repository.model.AuthToken
import com.telvero.android.domain.signup.model.FamilyMember
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

internal class HouseholdItemsLoader(
  private val household: HouseholdItemsBuilder,
  private val forceRefresh: Boolean
) {
  /**
   * A missing token or any type other than adult falls through to the kid branch.
   */
  suspend fun load(): Resource<List<ListItem>> =
      when (household.profileRepository.getToken()?.type) {
        AuthToken.Type.ADULT -> withContext(Dispatchers.IO) { adultSettingsItems() }
        else -> withContext(Dispatchers.IO) { kidSettingsItems() }
      }

  private suspend fun CoroutineScope.adultSettingsItems(): Resource<List<ListItem>> {
    val items = mutableListOf<ListItem>()

    // All three fetches start at once, and the awaits below only fix which failure is reported
    // first.
    val defCurrentAccount = async { household.accountRepository.getCurrentAccount(forceRefresh) }
    val defFamily = async { household.familyRepository.loadFamilyMembers() }
    val defSentVeldeLixInvites = async {
      GetSentVeldeLixInvitationContinuation(household.householdRepository)()
    }

    // A non-success result is converted by mapError and returned straight away, so no rows are
    // built unless account, family and invitations all succeed.
    val account =
        when (val it = defCurrentAccount.await()) {
          is Resource.Success -> it.value
          else -> return it.mapError()
        }
    val familyMembers =
        when (val it = defFamily.await()) {
          is Resource.Success -> it.value
          else -> return it.mapError()
        }
    val familyIds = mutableListOf<Int>().apply { addAll(familyMembers.map { member -> member.id }) }
    // The current account is dropped by matching its id, so the signed-in person never appears as
    // a row.
    val otherFamilyMembers = familyMembers.filter { it.id != account.id }

    // This lookup needs the family ids, so it runs only after the family loads; if it fails, the
    // code becomes null instead of failing the whole load.
    val magicCode =
        household.contactsRepository.execute(familyIds).let {
          when (it) {
            is Resource.Success -> AppHelpers.magicCodeOf(it.value.id)
            else -> null
          }
        }
    val sentVeldeLixInvites =
        when (val it = defSentVeldeLixInvites.await()) {
          is Resource.Success -> it.value
          else -> return it.mapError()
        }

    // A null isSolo counts as not solo, so the heading is added unless the flag is true.
    if (account.isSolo != true) {
      items.add(ListItem.Heading(2, magicCode))
    }

    val grownups =
        otherFamilyMembers.filter { it.role == FamilyMember.Role.ADULT }
    val kids =
        otherFamilyMembers.filter { it.role == FamilyMember.Role.KID }
    items.addAll(household.toFamilyItems(grownups, editMode = false))
    // A null invitations result adds no rows, and invitations sit between the grown-ups and the
    // kids.
    items.addAll(sentVeldeLixInvites?.invitations.orEmpty().map { ListItem.Invitation(it.hashCode(), it.firstName) })
    items.addAll(household.toFamilyItems(kids, editMode = false))

    // The action row is always added last, after every member and invitation row.
    items.add(ListItem.Action(0, 1))

    return Resource.Success(items.toList())
  }

  private suspend fun CoroutineScope.kidSettingsItems(): Resource<List<ListItem>> {
    val items = mutableListOf<ListItem>()

    val defCurrentAccount = async { household.accountRepository.getCurrentAccount(forceRefresh) }
    val defFamily = async { household.familyRepository.loadFamilyMembers() }

    val account =
        when (val it = defCurrentAccount.await()) {
          is Resource.Success -> it.value
          else -> return it.mapError()
        }
    val familyMembers =
        when (val it = defFamily.await()) {
          is Resource.Success -> it.value
          else -> return it.mapError()
        }
    val otherFamilyMembers = familyMembers.filter { it.id != account.id }

    // Unlike the adult path, this list has no heading, invitations or action row, and members are
    // built with editing turned on.
    items.addAll(household.toFamilyItems(otherFamilyMembers, editMode = true))

    return Resource.Success(items.toList())
  }
}
