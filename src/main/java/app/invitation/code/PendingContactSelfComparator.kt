package app.invitation.code

import com.telvero.android.domain.invite.model.PendingContact
import java.util.Comparator

// wraps another comparator to show current ownContactId first
class PendingContactSelfComparator(
    private val baseComparator: Comparator<PendingContact>,
    private val selfId: Int
) : Comparator<PendingContact> {
    /**
     * The base comparator's order always wins. The selfId check runs only when the base comparator
     * returns 0.
     */
    override fun compare(item1: PendingContact, item2: PendingContact): Int {
        // invoke the base comparator, if that equals 0, then
        // move self to the top.
        val result = baseComparator.compare(item1, item2)
        return if (result == 0) {
            // rearranged comp args for reverse behavior
            compareValues(item2.id != selfId, item1.id != selfId)
        } else result
    }
}
