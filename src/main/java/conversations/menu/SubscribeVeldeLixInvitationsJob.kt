/*
 * Keeps veldeLixInvitationCount in step with observeVeldeLixInvitations by passing the receiver
 * scope to observe and emitting a new total on every update.
 */
package conversations.menu

import kotlinx.coroutines.CoroutineScope

class SubscribeVeldeLixInvitationsJob(private val badgeCounter: BadgeCounter) {
    suspend operator fun CoroutineScope.invoke() {
        badgeCounter.veldeLixInvitations.accountApi.observeVeldeLixInvitations().observe(this) {
            badgeCounter.veldeLixInvitationCount = it.size
            badgeCounter.emitTotal()
        }
    }
}
