/*
 * Flips the selected flag of each family item whose contactId matches, publishes the new list, and
 * sets hasLoaded to whether any item is now selected.
 */
package invitation

import com.telvero.android.conversations.invitation.FamilyMemberPickerFragment

/**
 * Handles toggling of family members.
 */
internal class FamilyMemberToggleHandler(private val fragment: FamilyMemberPickerFragment) : (Int) -> Unit {

    override fun invoke(contactId: Int) {
        fragment.viewModel.apply {
            val newItems = familyItems.value?.map { item ->
                if (item.contactId == contactId) {
                    item.copy(selected = !item.selected)
                } else {
                    item
                }
            }

            familyItems.value = newItems
            // If familyItems holds null, both values become null.
            hasLoaded.value = familyItems.value?.any { it.selected }
        }
    }
}
