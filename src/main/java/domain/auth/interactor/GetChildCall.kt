/*
 * Fetches the child account for childId from the interactor's repository.
 */
package domain.auth.interactor

class GetChildCall (private val interactor : GetChildInteractor, private val childId : Int)
{
    suspend operator fun invoke() = interactor.repository.getChildAccount(childId)
}
