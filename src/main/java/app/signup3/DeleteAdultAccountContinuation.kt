/*
 * Sends adultId and flag to the repository as the domain DeleteAdultAccount model, fully qualified
 * to avoid this package's class of the same name.
 */
package app.signup3

/**
 * Delete Adult Account
 */
class DeleteAdultAccountContinuation(
    private val interactor: DeleteAdultAccount,
    private val adultId: Int,
    private val flag: Boolean,
) {
    suspend operator fun invoke() =
        interactor.api.deleteAdultAccount(com.telvero.android.domain.signup.model.DeleteAdultAccount(adultId, flag))
}
