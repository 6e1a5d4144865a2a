/*
 * Builds a list made of one fixed action item followed by adult contacts sorted by name. The
 * account, the adult contacts (on the IO dispatcher) and the family members load in parallel as
 * async children of the receiving scope. They are awaited in that order, and the first non-success
 * result is returned through mapError, so later results are ignored.
 */
package app.conversations.household

import app.family.ui.ListItem
import app.util2.AppUtils
import com.telvero.android.domain.Resource
import com.telvero.android.domain.messaging.model.Contact
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import app.messaging3.GetAdultFamilyContactsCall

class OtherFamilyItemsFetch(
    private val deps: OtherFamilyDeps,
    private val forceRefresh: Boolean
) {
    /**
     * invoke is an extension on CoroutineScope so that the async calls start as children of the
     * caller's scope rather than of a new one.
     */
    suspend operator fun CoroutineScope.invoke(): Resource<List<ListItem>> {
        // the action item comes first, the contacts outside the family follow it
        val fixedItems = mutableListOf<ListItem>()
        fixedItems.add(ListItem.Action(1, 2))
        val defCurrentAccount = async { deps.accountRepository.getCurrentAccount(forceRefresh) }
        val defContacts = async {
            withContext(Dispatchers.IO) {
                GetAdultFamilyContactsCall(deps.contactsRepository)()
            }
        }
        val defFamily = async { deps.familyRepository.loadFamilyMembers() }

        return when (val accountResource = defCurrentAccount.await()) {
            is Resource.Success -> {
                val currentAccount = accountResource.value
                when (val familyResource = defFamily.await()) {
                    is Resource.Success -> {
                        val familyIds = arrayListOf<Int>()
                        familyIds.addAll(familyResource.value.map { it.id })
                        // Family members other than the current account are excluded from the
                        // contacts. For example, family ids 1, 2 and 3 with account 2 give
                        // excluded ids 1 and 3, so contacts 1, 2 and 4 reduce to 2 and 4.
                        val noFamilyList =
                            (familyResource.value.filter { it.id != currentAccount.id })

                        when (val contactsResource = defContacts.await()) {
                            is Resource.Success -> {
                                // Contacts are ordered by nickname, then first name, then last
                                // name, and compareBy puts any null value before non-null ones.
                                val contacts = contactsResource.value.filter { item ->
                                    noFamilyList.none { it.id == item.id }
                                }.sortedWith(
                                    compareBy(Contact::nickname, Contact::firstName, Contact::lastName)
                                )
                                // Each remaining contact becomes a non-editable row of type 3,
                                // appended after the action item.
                                fixedItems.addAll(contacts.map {
                                    ListItem.Contact(
                                        it.id,
                                        AppUtils.getThumbnailUrl(it.profilePicture?.id),
                                        it.firstName,
                                        it.lastName,
                                        it.nickname,
                                        3,
                                        false,
                                        false
                                    )
                                })
                                // Copies the mutable list into a read-only one for the result.
                                Resource.Success(fixedItems.toList())
                            }
                            else -> contactsResource.mapError()
                        }


                    }
                    else -> familyResource.mapError()
                }
            }
            else -> accountResource.mapError()
        }
    }

}
