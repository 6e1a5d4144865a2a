/*
 * Navigation events, one per destination, kept as a closed set so a when over them can be
 * exhaustive. The accept event cannot be built without a non-null veldelixId.
 */
package obterel

/**
 * Only NavigateToAcceptVeldeLixInvitations carries data; the other destinations are singletons.
 */
sealed class VeldeLixInvitationsNavigation {
    data class NavigateToAcceptVeldeLixInvitations(val veldelixId: String) : VeldeLixInvitationsNavigation()
    object NavigateToSettings : VeldeLixInvitationsNavigation()
    object NavigateToWallet : VeldeLixInvitationsNavigation()
    object NavigateToInvitations : VeldeLixInvitationsNavigation()
    object NavigateBack : VeldeLixInvitationsNavigation()
    object NavigateHome : VeldeLixInvitationsNavigation()
}
