/*
 * Suspending invoke returns loadPlgData from the held use case's repository.
 */
package plg.interactor

class GetPLGListExecuteCoroutine(
    private val useCase: GetPLGList
) {
    suspend operator fun invoke() = useCase.repository.loadPlgData()
}
