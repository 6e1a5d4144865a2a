/*
 * Deletes a child account through accountApi: accountId is passed as its own argument, and ownerId
 * and flag are wrapped in the domain DeleteChildAccount model.
 */
package app.signup3

/**
 * Delete child account
 */
class DeleteChildAccountContinuation(
    private val interactor: DummySignUpServices,
    private val accountId: Int,
    private val ownerId: Int,
    private val flag: Boolean,
) {
    suspend operator fun invoke() =
        interactor.accountApi.deleteChildAccount(
            accountId,
            com.telvero.android.domain.signup.model.DeleteChildAccount(ownerId, flag),
        )
}
