/*
 * Cancels the notification for each given ID already present in the selection items, and removes
 * that ID from the items.
 */
package app.chat

import com.telvero.android.conversations.chat.ChatFragment

internal class RemoveDeletedMessageIds(private val fragment: ChatFragment) : (List<Int>) -> Unit {
    override fun invoke(messageIds: List<Int>) {
        val iterable = messageIds

        // Builds a separate set first, so the loop removes from items without iterating over them.
        val intersect = fragment.selectionState.value.items.filterIsInstance<Int>().intersect(iterable)

        for (messageId in intersect) {
            fragment.notificationCanceller.value.notificationManager.cancel(messageId)
            fragment.selectionState.value.items.remove(messageId)
        }
    }
}
