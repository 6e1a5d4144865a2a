/*
 * Passes the stored code to checkMagicCode and returns that result directly.
 */
package app.signup3

class CheckMagicCodeCoroutine(
    private val interactor: CheckDummyMagicCode,
    private val code: String
) {
    suspend operator fun invoke() = interactor.repository.checkMagicCode(code)
}
