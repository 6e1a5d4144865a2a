/*
 * Invoking it loads family members, passing the stored refresh flag to the repository.
 */
package app.signup3

class GetFamilyContinuation(private val interactor: FamilyMemberLoader, private val refresh: Boolean) {

    suspend operator fun invoke() = interactor.repository.getFamilyMembers(refresh)

}
