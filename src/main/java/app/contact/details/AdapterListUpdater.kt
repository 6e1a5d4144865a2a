package app.contact.details

import com.telvero.android.conversations.contact.ContactDetailsFragment

class AdapterListUpdater(
    private val fragment: ContactDetailsFragment
) : (List<Any>) -> Unit {
    /**
     * Replaces the adapter's list with data on every call.
     */
    override fun invoke(data: List<Any>) {
        fragment.adapter.submitList(data)
    }
}
