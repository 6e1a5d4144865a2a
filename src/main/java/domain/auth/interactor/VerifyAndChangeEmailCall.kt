/*
 * Passes email to the repository's verifyPin and returns its result unchanged.
 */
package domain.auth.interactor

class VerifyAndChangeEmailCall(private val interactor : EmailChangeRepository, private val email: String)
{
    suspend operator fun invoke() = interactor.repository.verifyPin(email)
}
