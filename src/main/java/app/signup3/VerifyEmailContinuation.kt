/*
 * Invoking it asks the sign-up repository to send a sign-up magic link to the stored email.
 */
package app.signup3

class VerifyEmailContinuation(private val interactor: VerifyEmail, private val email: String) {

    suspend operator fun invoke() = interactor.accountApi.sendSignUpMagicLink(email)

}
