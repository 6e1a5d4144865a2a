/*
 * Fetches contacts from the interactor's repository and returns the result unchanged.
 */
package app.messaging3

class GetAdultFamilyContactsCall(
    private val repo: GetAdultFamilyContactsInteractor
) {
    suspend operator fun invoke() = repo.repo.getContacts()
}
