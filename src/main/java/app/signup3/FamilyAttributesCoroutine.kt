/*
 * Derives three family flags from the member list, always leaving out the current member. The
 * flags are: another non-adult exists, more than one non-adult exists, and another non-kid exists.
 * Repository errors pass through mapError.
 */
package app.signup3

import com.telvero.android.common.FamilyAttributes
import com.telvero.android.domain.Resource
import com.telvero.android.domain.signup.model.FamilyMember

class FamilyAttributesCoroutine(
    private val interactor: GetFamilyAttributes,
    private val refresh: Boolean,
    private val currentMemberId: Int
) {
    suspend operator fun invoke(): Resource<FamilyAttributes> {
        val result = interactor.repository.getFamilyMembers(refresh)
        if (result is Resource.Success) {
            val members = result.value
            // Example: with current id 1 and members 2 KID, 3 KID, 4 ADULT, the flags are true,
            // true, true; with only 4 left, they are false, false, true.
            return Resource.Success(
                FamilyAttributes(
                    members.filter { it.id != currentMemberId && it.role != FamilyMember.Role.ADULT }.isNotEmpty(),
                    members.filter { it.id != currentMemberId && it.role != FamilyMember.Role.ADULT }.size > 1,
                    members.filter { it.id != currentMemberId && it.role != FamilyMember.Role.KID }.isNotEmpty()
                )
            )
        }

        return result.mapError()
    }
}
