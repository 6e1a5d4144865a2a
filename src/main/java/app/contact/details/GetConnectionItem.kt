/*
 * Builds the connection items for a contact based on the signed-in token type. A child token gets
 * items built locally from the family member list. An adult token is passed to AdultItemsFetcher
 * on the IO dispatcher. A family token or a missing token throws IllegalArgumentException. The
 * builder made for a child's items is stored in the public itemsBuilder property.
 */
package app.contact.details

import app.signup3.FamilyMemberLoader
import com.telvero.android.domain.Resource
import domain.auth.interactor.GetAuthTokenInteractor
import domain.auth.interactor.GetCurrentAdult
import com.telvero.android.domain.auth.repository.model.AuthToken
import com.telvero.android.domain.messaging.model.Contact
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetConnectionItem(
    internal val contactRepository: GetCurrentAdult,
    private val authTokenProvider: GetAuthTokenInteractor,
    internal val familyRepository: FamilyMemberLoader
) {

    var itemsBuilder: ContactListBuilder? = null

    suspend fun execute(contact: Contact) = authTokenProvider.getToken()?.let {
        when (it.type) {
            AuthToken.Type.CHILD -> getKidItems(contact)
            AuthToken.Type.ADULT -> withContext(Dispatchers.IO) { AdultItemsFetcher(this@GetConnectionItem, contact).invoke(this) }
            AuthToken.Type.FAMILY -> throw IllegalArgumentException("Invalid type token")
        }
    } ?: throw IllegalArgumentException("Token required")

    suspend fun getKidItems(contact: Contact): Resource<List<ContactListItem>> {
        val familyResult = familyRepository.loadFamilyMembers()
        return if (familyResult is Resource.Success) {
            // The contact counts as a family member when any loaded member has the same id; a
            // failed load is returned through mapError instead of building items.
            val isNotFamilyMember = familyResult.value.find { it.id == contact.id } == null
            ConnectionItemsBuilder(contact, isNotFamilyMember, false).apply {
                itemsBuilder = this
            }.let {
                Resource.Success(it.build())
            }
        } else familyResult.mapError()
    }
}
