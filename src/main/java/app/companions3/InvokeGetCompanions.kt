/*
 * Delegates straight to the repository's fetchCompanions and returns whatever it returns.
 */
package app.companions3

class InvokeGetCompanions(
    private val getCompanions: GetCompanions
) {
    suspend operator fun invoke() =
        getCompanions.repository.fetchCompanions()
}
