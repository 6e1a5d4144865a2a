/*
 * Sums several kinds of pending requests into one count. The contact, kid and veldeLix invitation
 * fetches start at once in the caller's scope, while the settings and currency request flows are
 * collected one after the other. Each source adds its list size only when it is a
 * Resource.Success, and zero otherwise.
 */
package conversations.menu

import app.settings.permissions.PermissionDependencies
import app.signup3.GetVeldeLixInvitations
import app.videocall2.DispatcherHolder
import app.wallet.CurrencyRequestsInteractor
import com.telvero.android.domain.Resource
import invite.interactor.GetAllKidsContactInvitations
import invite.interactor.GetContactInvitations
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class PendingRequestsCounter(
    val veldeLixInvitations: GetVeldeLixInvitations,
    val invitations: GetContactInvitations,
    val kidInvitations: GetAllKidsContactInvitations,
    val permissionDependencies: PermissionDependencies,
    val currencyRequests: CurrencyRequestsInteractor,
    val dispatchers: DispatcherHolder,
) {

    suspend operator fun invoke(scope: CoroutineScope): Int {
        val contactRequests = scope.async { invitations.execute() }
        val kidRequests = scope.async { kidInvitations.execute() }
        val veldeLixRequests = scope.async { veldeLixInvitations.getVeldeLixInvitations() }
        var total = 0

        total += contactRequests.await().sizeOf()
        total += veldeLixRequests.await().sizeOf()

        // collect suspends until the flow completes, so a flow that never ends keeps this call
        // from returning.
        permissionDependencies.settingsRepository.resolveSettings().collect {
            total += it.sizeOf()
        }
        currencyRequests.requestsFor(null).collect {
            total += it.sizeOf()
        }

        total += kidRequests.await().sizeOf()
        return total
    }

    /**
     * A success adds the size of its list, so three invitations add 3. Errors, loading states and
     * any other value add 0.
     */
    private fun Any?.sizeOf(): Int = if (this is Resource.Success<*>) {
        (this.value as List<*>).size
    } else 0
}
