/*
 * Sealed set of events for a companion screen: idle, an error with a retry flag, received contacts
 * or publications, an unfollow of a companion id, and a mute change.
 */
package app.companions4

import app.ui.model.ErrorMessage
import com.telvero.android.domain.companions.model.PublicationItem
import conversations.ConversationListItem

sealed class CompanionEvent2 {
    object Idle : CompanionEvent2()
    data class Error(val errorMessage: ErrorMessage, val retry: Boolean) : CompanionEvent2()
    data class ContactsReceived(val data: List<ConversationListItem>) : CompanionEvent2()
    data class PublicationsReceived(val data: List<PublicationItem>) : CompanionEvent2()
    data class Unfollow(val companionId: String) : CompanionEvent2()
    data class Mute(val isMuted: Boolean) : CompanionEvent2()
}
