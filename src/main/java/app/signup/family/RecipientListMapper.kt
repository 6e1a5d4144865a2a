/*
 * Turns the observed family-member list into the rows shown by the fragment's kidsAdapter.
 */
package app.signup.family

import app.util2.buildFileUrl
import com.telvero.android.domain.signup.model.FamilyMember
import com.telvero.android.wallet.transfer.TransferCurrencyFragment
import wallet.userrow.UserRowItem

class RecipientListMapper(val fragment: TransferCurrencyFragment) : Function1<List<FamilyMember>?, Unit> {
    override fun invoke(members: List<FamilyMember>?) {
        val familyMembers = members.orEmpty()
        var list = mutableListOf<UserRowItem>()

        // Only send step 1 starts with an Add row, plus a Placeholder row when there are no
        // members. A null list counts as empty, so step 1 with null yields [Add, Placeholder] and
        // any other step yields an empty list.
        if (fragment.viewModel.sendStep == 1) {
            list.add(UserRowItem.Add)

            if (familyMembers.isEmpty()) {
                list.add(UserRowItem.Placeholder)
            }
        }

        list.addAll(familyMembers.map{
            // The display name falls back from nickname to firstName.
            UserRowItem.User(it.id, it.nickname ?: it.firstName,buildFileUrl(null, it.profilePicture?.id))
        })

        // A fresh ArrayList copy is submitted, so the adapter never shares the mutable list built
        // here.
        fragment.kidsAdapter.submitList(ArrayList(list))
    }
}
