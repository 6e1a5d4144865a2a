package conversations.menu

import app.settings.permissions.PermissionDependencies
import app.signup3.GetVeldeLixInvitations
import app.videocall2.DispatcherHolder
import app.wallet.CurrencyRequestsInteractor
import app.wallet.RepositoryHolderY
import invite.interactor.GetAllKidsContactInvitations
import invite.interactor.GetContactInvitations
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

class BadgeCounter(
    val veldeLixInvitations: GetVeldeLixInvitations,
    val invitations: GetContactInvitations,
    val permissionDependencies: PermissionDependencies,
    val kidInvitations: GetAllKidsContactInvitations,
    val walletRepository: RepositoryHolderY,
    val currencyRequests: CurrencyRequestsInteractor,
    val dispatchers: DispatcherHolder

) {

    /**
     * Every counter starts at zero, so the first total is 0.
     */
    var contactInvitationCount = 0
    var veldeLixInvitationCount = 0
    var kidInvitationCount = 0
    var followRequestCount = 0
    var currencyRequestCount = 0

    // Keeps the latest total for new collectors
    val totals = MutableSharedFlow<Int>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    /**
     * Sums all five counters and publishes the total. With replay = 1 and DROP_OLDEST, tryEmit
     * never suspends and always succeeds. Example: 2 kid + 3 contact invitations give 5.
     */
    fun emitTotal() {
        val total = kidInvitationCount + contactInvitationCount + veldeLixInvitationCount + followRequestCount + currencyRequestCount
        totals.tryEmit(total)
    }
}
