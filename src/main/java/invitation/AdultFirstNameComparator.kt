/*
 * Orders family members by first name, compared through compareValues in natural order.
 */
package invitation

import com.telvero.android.domain.signup.model.FamilyMember

class AdultFirstNameComparator : Comparator<FamilyMember> {
    override fun compare(a: FamilyMember, b: FamilyMember) =
        compareValues(
            a.firstName,
            b.firstName
        )
}
