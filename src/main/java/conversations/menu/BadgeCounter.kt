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
    var unreadMessages = 0
    var unreadNotifications = 0
    var unreadInvites = 0
    var unreadClub = 0
    var unreadOther = 0

    // Keeps the latest total for new collectors
    val totals = MutableSharedFlow<Int>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    /**
     * Sums all five counters and publishes the total. With replay = 1 and DROP_OLDEST, tryEmit
     * never suspends and always succeeds. Example: 2 invites + 3 messages gives 5.
     */
    fun emitTotal() {
        val total = unreadInvites + unreadMessages + unreadNotifications + unreadClub + unreadOther
        totals.tryEmit(total)
    }
}
