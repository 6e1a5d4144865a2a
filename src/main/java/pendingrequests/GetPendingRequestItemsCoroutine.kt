package pendingrequests

import obterel.InvitationListState
import com.telvero.android.domain.Resource
import com.telvero.android.domain.settings.model.FollowRequestsForApproval
import com.telvero.android.domain.wallet.model.RequestedCurrency
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class GetPendingRequestItemsCoroutine(
    private val dependencies: PendingRequestsDependencies,
) {

    /**
     * Builds sections in a fixed order: co-parent invitations, contact invitations, follow
     * requests, kid invitations, currency requests. A source with no items adds no section.
     */
    suspend operator fun invoke(coroutineScope: CoroutineScope): Resource<List<InvitationListState>> {
        val invitationItems = mutableListOf<InvitationListState>()
        // The three invitation lookups run in parallel; the first failure is returned as is
        val invitationsDeferred = coroutineScope.async { dependencies.invitationsApi.execute() }
        val kidInvitationsDeferred = coroutineScope.async { dependencies.kidInvitationsApi.execute() }
        val allPendingVeldeLixInvitations = coroutineScope.async { dependencies.veldeLixInvitationsApi.getVeldeLixInvitations() }
        // Awaited in this order, so an invitations failure is the one reported even if a later
        // lookup also failed.
        val invitations = when (val result = invitationsDeferred.await()) {
            is Resource.Success -> result.value
            else -> return result.mapError()
        }
        val veldeLixInvitations = when (val result = allPendingVeldeLixInvitations.await()) {
            is Resource.Success -> result.value.orEmpty()
            else -> return result.mapError()
        }

        var followRequestsList = mutableListOf<FollowRequestsForApproval>()
        // Collected until the flow completes. Every Success emission is appended, and other
        // emissions are dropped, so a failure here leaves this section out instead of failing the
        // whole load.
        dependencies.followRequestsRepository.settingsRepository.getFollowRequestsForApproval()
            .collect {
                when (it) {
                    is Resource.Success -> {
                        followRequestsList.addAll(it.value)
                    }

                    else -> {}
                }
            }

        val kidsInvitations = when (val result = kidInvitationsDeferred.await()) {
            is Resource.Success -> result.value
            else -> return result.mapError()
        }
        var currencyRequestsList = mutableListOf<RequestedCurrency>()

        // Handled like follow requests: only Success emissions are kept, and a failure gives no
        // section.
        dependencies.requestedCurrencyRepository.requestsFor(null)
            .collect {
                when (it) {
                    is Resource.Success -> {
                        currencyRequestsList.addAll(it.value)
                    }

                    else -> {

                    }
                }
            }


        if (veldeLixInvitations.isNotEmpty())
            // The flag is true only when there is more than one co-parent invitation.
            invitationItems.add(InvitationListState.VeldeLixInvitationsList(invitations = veldeLixInvitations, isMultiplePLGRequest = veldeLixInvitations.size > 1))
        if (invitations.isNotEmpty())
            invitationItems.add(InvitationListState.InvitationsList(invitations = invitations))

        if (followRequestsList.isNotEmpty())
            invitationItems.add(InvitationListState.CompanionFollowRequestList(companionFollowRequests = followRequestsList))
        if (kidsInvitations.isNotEmpty())
            invitationItems.add(InvitationListState.KidInvitationsList(invitations = kidsInvitations))

        if (currencyRequestsList.isNotEmpty())
            invitationItems.add(InvitationListState.CurrencyRequestsByKid(alviVanRequests = currencyRequestsList))


        // toList hands back a read-only copy of the working list.
        return Resource.Success(invitationItems.toList())
    }
}
