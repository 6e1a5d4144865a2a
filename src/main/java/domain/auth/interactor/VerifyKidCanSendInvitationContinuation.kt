/*
 * Loads the current account with true as the refresh flag and reports whether it may send
 * invitations.
 */
package domain.auth.interactor

import com.telvero.android.domain.Resource

class VerifyKidCanSendInvitationContinuation(
    private val interactor: GetCurrentAccountInteractor
) {
    suspend fun invoke(): Boolean {
        val accountResource = interactor.executeWithoutException(true)
        // Unlike the video-call check, isKid is not consulted, and any non-Success yields false.
        return accountResource is Resource.Success && accountResource.value.canKidSendInvitation
    }
}
