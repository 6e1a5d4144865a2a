/*
 * Creates a dummy account with one repository call and returns its result unchanged.
 */
package app.signup3

class CreateDummyAccountContinuation(private val interactor: CreateDummyAccount) {
    suspend operator fun invoke() = interactor.api.createDummyAccount()
}
