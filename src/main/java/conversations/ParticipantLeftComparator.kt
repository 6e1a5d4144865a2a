/*
 * Orders participants by hasLeft. Because false sorts before true, participants who are still
 * present come first.
 */
package conversations

import com.telvero.android.domain.messaging.model.ConversationParticipant

class ParticipantLeftComparator : Comparator<ConversationParticipant> {
    override fun compare(first: ConversationParticipant, second: ConversationParticipant): Int {
        return compareValues(first.hasLeft, second.hasLeft)
    }
}
