/*
 * Acts as a no-argument Boolean function that reports whether any participant in the list has the
 * given id; an empty list gives false.
 */
package app.conversation.participants

import app.groupchat.ChatDetailItem

class ParticipantIdLookup(participants: ArrayList<ChatDetailItem.Participant>, private val participantId: Int): Function0<Boolean> {

  private val participants: List<ChatDetailItem.Participant> = participants

  override fun invoke(): Boolean {
    participants.forEach {
      if (it.id == participantId)
        return true
    }

    return false
  }
}
