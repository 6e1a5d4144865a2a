package app.messaging2

import com.telvero.android.domain.messaging.model.Conversation

// Puts the conversation with the given id first (false sorts before true).
class ConversationIdComparator(val id: Int) : Comparator<Conversation> {
    override fun compare(first: Conversation, second: Conversation): Int {
        // Non-matching conversations compare equal, so a stable sort keeps their order.
        return compareValues(first.id != id, second.id != id)
    }

}
