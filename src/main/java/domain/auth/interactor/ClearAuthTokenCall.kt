/*
 * Clears the stored auth token by saving null through the interactor's repository.
 */
package domain.auth.interactor

class ClearAuthTokenCall(private val interactor : ClearAuthTokenInteractor)
{
    suspend operator fun invoke() {
        interactor.repository.saveAuthToken(null)
    }
}
