/*
 * Swaps the adapter's list and calls notifyDataSetChanged, so every visible row rebinds with no
 * diffing.
 */
package invitation

/**
 * Handles updating items.
 */
internal class ItemsUpdateHandler(private val adapter: FamilyMemberAdapter) : (List<FamilyMemberItem>) -> Unit {

    override fun invoke(items: List<FamilyMemberItem>) {
        adapter.apply {
            this.items = items
            notifyDataSetChanged()
        }
    }
}
