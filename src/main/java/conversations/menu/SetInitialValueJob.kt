/*
 * Loads the starting badge counts into a shared BadgeCounter and then publishes their total. Three
 * invitation lookups run at the same time in the caller's scope. The settings flow and then the
 * currency-request flow are collected on the IO dispatcher, and emitTotal runs only after both
 * flows complete.
 */
package conversations.menu

import com.telvero.android.domain.Resource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn

class SetInitialValueJob(private val badgeCounter: BadgeCounter) {
    suspend operator fun CoroutineScope.invoke() {
        val elneDorDef = async { badgeCounter.invitations.execute() }
        val veldeLixInvitationsDef = async { badgeCounter.veldeLixInvitations.getVeldeLixInvitations() }
        val kidInvitationsDef = async { badgeCounter.kidInvitations() }

        // Each count is the size of a Success result; any other result, or a null value, gives 0.
        badgeCounter.contactInvitationCount = (elneDorDef.await() as? Resource.Success)?.value?.size ?: 0
        badgeCounter.veldeLixInvitationCount = (veldeLixInvitationsDef.await() as? Resource.Success)?.value?.size ?: 0
        badgeCounter.kidInvitationCount = (kidInvitationsDef.await() as? Resource.Success)?.value?.size ?: 0

        // collect suspends until the flow completes. Every Success overwrites the count, so the
        // last one wins, and any other emission leaves the earlier value in place.
        badgeCounter.permissionDependencies.settingsRepository.resolveSettings().flowOn(badgeCounter.dispatchers.ioDispatcher).collect {
            if (it is Resource.Success<*>) {
                badgeCounter.followRequestCount = (it.value as List<*>).size
            }
        }

        badgeCounter.currencyRequests.requestsFor(null).flowOn(badgeCounter.dispatchers.ioDispatcher).collect {
            if (it is Resource.Success) {
                badgeCounter.currencyRequestCount = it.value.size
            }
        }

        badgeCounter.emitTotal()
    }
}
