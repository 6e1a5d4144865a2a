/*
 * Walks the participants with a for loop, returning true at the first id equal to the given one
 * and false when none matches.
 */
package app.conversation.participants

import app.groupchat.ChatDetailItem

class ParticipantIdMatcher(participants: ArrayList<ChatDetailItem.Participant>, private val participantId: Int) : Function0<Boolean> {

  private val participants: List<ChatDetailItem.Participant> = participants

  override fun invoke(): Boolean {
    for (participant in participants)
      if (participant.id == participantId)
        return true

    return false
  }
}
