/*
 * Orders family members by first name in natural order, the same rule AdultFirstNameComparator
 * uses.
 */
package invitation

import com.telvero.android.domain.signup.model.FamilyMember

class KidFirstNameComparator : Comparator<FamilyMember> {
    override fun compare(a: FamilyMember, b: FamilyMember) =
        compareValues(
            a.firstName,
            b.firstName
        )
}
