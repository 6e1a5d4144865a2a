/*
 * Invoking it looks up one invitation by the stored code through the sign-up repository.
 */
package app.signup3

class GetVeldeLixInvitationContinuation(private val interactor: GetVeldeLixInvitation, private val code: String) {

    suspend operator fun invoke() = interactor.accountApi.getVeldeLixInvitation(code)

}
