/*
 * Accepts an invitation through the signup repository with the token and key. Only on a Success
 * result does it ask the session store to sync contacts, and it returns the result unchanged
 * either way.
 */
package app.signup3

import com.telvero.android.domain.Resource

class AcceptVeldeLixInvitationCoroutine(
    private val interactor: AcceptVeldeLixInvitation,
    private val inviteToken: String,
    private val inviteKey: String
) {
    suspend operator fun invoke(): Resource<*> {
        val result = interactor.repository.acceptVeldeLixInvitation(inviteToken, inviteKey)
        if (result is Resource.Success) {
            interactor.sessionStore.syncContacts()
        }
        return result
    }
}
