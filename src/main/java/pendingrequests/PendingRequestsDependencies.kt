/*
 * Bundles the invitation lookups, the permission dependencies used for follow requests and the
 * currency-request interactor that GetPendingRequestItemsCoroutine reads through the view model.
 */
package pendingrequests

import app.settings.permissions.PermissionDependencies
import app.signup3.GetVeldeLixInvitations
import app.wallet.CurrencyRequestsInteractor
import invite.interactor.GetAllKidsContactInvitations
import invite.interactor.GetContactInvitations

class PendingRequestsDependencies(
    val veldeLixInvitationsApi: GetVeldeLixInvitations,
    val invitationsApi: GetContactInvitations,
    val kidInvitationsApi: GetAllKidsContactInvitations,
    val followRequestsRepository: PermissionDependencies,
    val requestedCurrencyRepository: CurrencyRequestsInteractor
)
