/*
 * Loads the family members and maps the list to the member whose id equals memberId. first throws
 * NoSuchElementException when no member matches.
 */
package app.signup3

import com.telvero.android.domain.Resource
import com.telvero.android.domain.signup.model.FamilyMember

class GetFamilyMemberCoroutine(
    private val interactor: GetFamilyMember,
    private val memberId: Int
) {
    suspend operator fun invoke(): Resource<*> = interactor.loader.loadFamilyMembers().map { members ->
        members.first { it.id == memberId }
    }
}
