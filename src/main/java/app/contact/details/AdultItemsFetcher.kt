/*
 * Builds the contact detail rows for an adult. It starts loading the current adult and the family
 * in parallel, then picks a builder by whether the adult is solo. The builder is stored on the
 * owner so later jobs can rebuild rows from it, and the built rows are returned wrapped in a
 * Resource.
 */
package app.contact.details

import com.telvero.android.domain.Resource
import com.telvero.android.domain.messaging.model.Contact
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class AdultItemsFetcher(
    private val owner: GetConnectionItem,
    private val contact: Contact
) {
    suspend operator fun invoke(scope: CoroutineScope): Resource<List<ContactListItem>> {
        val defCurrentAdult = scope.async { CurrentAdultFetcher(owner)() }
        val defFamily = scope.async { FamilyFetcher(owner)() }

        // If loading the current adult fails, its error is returned at once and the family request
        // is never awaited.
        val currentAdult = when (val res = defCurrentAdult.await()) {
            is Resource.Success -> res.value
            else -> return res.mapError()
        }

        // A solo adult has no family list to wait for
        if (currentAdult.isSolo) {
            owner.itemsBuilder = ConnectionItemsBuilder(contact, true, true)
        } else {
            val family = when (val res = defFamily.await()) {
                is Resource.Success -> res.value
                else -> return res.mapError()
            }
            owner.itemsBuilder = ContactItemsBuilder(currentAdult, contact, family)
        }

        return Resource.Success(owner.itemsBuilder?.build() ?: emptyList())
    }

    private class CurrentAdultFetcher(private val owner: GetConnectionItem) {
        suspend operator fun invoke() = owner.contactRepository.execute()
    }

    private class FamilyFetcher(private val owner: GetConnectionItem) {
        suspend operator fun invoke() = owner.familyRepository.loadFamilyMembers()
    }
}
