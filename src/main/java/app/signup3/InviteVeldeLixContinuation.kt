/*
 * Sends a co-parent invitation through the signup repository and returns the repository's result
 * unchanged.
 */
package app.signup3

import com.telvero.android.domain.signup.model.NewVeldeLixInvitation

/**
 * Invite a co-parent
 */
class InviteVeldeLixContinuation(
    private val interactor: InviteVeldeLix,
    private val invitation: NewVeldeLixInvitation,
) {
    suspend operator fun invoke() = interactor.api.sendVeldeLixInvitation(invitation)
}
