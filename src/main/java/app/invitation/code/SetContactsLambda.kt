package app.invitation.code

import invitation.FamilyMemberAdapter
import invitation.FamilyMemberItem

/**
 * Shows the latest family member rows in the select-family-members list.
 */
internal class SetContactsLambda(private val adapter: FamilyMemberAdapter) : (List<FamilyMemberItem>) -> Unit {
    override fun invoke(items: List<FamilyMemberItem>) {
        adapter.items = items
        adapter.notifyDataSetChanged()
    }
}
