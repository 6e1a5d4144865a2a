/*
 * Sets the owner's invitation count to each update's size, then re-emits the badge total.
 */
package conversations.menu

import kotlinx.coroutines.CoroutineScope

class InvitationsUpdatesSubscriber(private val owner: BadgeCounter) {
    suspend fun subscribe(scope: CoroutineScope) {
        owner.invitations.repository.invitationUpdates().observe(scope) {
            owner.contactInvitationCount = it.size
            owner.emitTotal()
        }
    }
}
