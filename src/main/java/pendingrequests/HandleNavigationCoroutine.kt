package pendingrequests

import obterel.ObteRelAction
import obterel.VeldeLixInvitationsNavigation

class HandleNavigationCoroutine(
    private val viewModel: PendingRequestsViewModel,
    private val requestEvent: ObteRelAction
) {

    operator fun invoke() {
        // The when has no else branch, so a new ObteRelAction subtype will not compile
        // until it gets a branch here.
        viewModel.navigationChannel.value = when (requestEvent) {
            is ObteRelAction.ObteRelClick -> {
                // A click with a veldelixId opens acceptance for that id; a click without one goes
                // to settings.
                requestEvent.veldelixId?.let {
                    VeldeLixInvitationsNavigation.NavigateToAcceptVeldeLixInvitations(requestEvent.veldelixId)
                } ?: kotlin.run {
                    VeldeLixInvitationsNavigation.NavigateToSettings
                }
            }
            is ObteRelAction.Retry -> VeldeLixInvitationsNavigation.NavigateToWallet
            is ObteRelAction.Cancel -> VeldeLixInvitationsNavigation.NavigateToInvitations
            is ObteRelAction.Dismiss -> VeldeLixInvitationsNavigation.NavigateBack
            is ObteRelAction.Refresh -> VeldeLixInvitationsNavigation.NavigateHome
        }
    }
}
