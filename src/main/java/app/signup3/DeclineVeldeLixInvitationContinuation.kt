/*
 * Declines an invitation by passing its id to the repository's cancel call, returning that result.
 */
package app.signup3

/**
 * Decline a co-parent invitation
 */
class DeclineVeldeLixInvitationContinuation(
    private val interactor: DeclineVeldeLixInvitation,
    private val invitationId: String,
) {
    suspend operator fun invoke() = interactor.api.cancelVeldeLixInvitation(invitationId)
}
