/*
 * The three actions a user can take on a game invitation, each carrying the invitation it applies
 * to.
 */
package app.chat

import com.telvero.android.domain.messaging.model.ChatItem

sealed class GameInvitationAction {
    class Primary(val invitation: ChatItem.Activity.GameInvitation) : GameInvitationAction()
    class Secondary(val invitation: ChatItem.Activity.GameInvitation) : GameInvitationAction()
    class Tertiary(val invitation: ChatItem.Activity.GameInvitation) : GameInvitationAction()

}
