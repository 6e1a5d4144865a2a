package app.invitation.code

import com.telvero.android.conversations.invitation.withcode.SelectFamilyMembersFragment

/**
 * A tapped family member row flips that member's selection.
 */
class ToggleContactSelectionLambda(private val fragment: SelectFamilyMembersFragment) : (Int) -> Unit {
    override fun invoke(contactId: Int) {
        fragment.viewModel.toggleContact(contactId)
    }
}
