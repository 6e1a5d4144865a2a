/*
 * Exposes the podcast interactor's user-type lookup as a callable suspend function object.
 */
package analytics2

class GetUserTypeCoroutine(
    private val interactor: PodcastAnalyticsInteractor
) {
    suspend operator fun invoke() = interactor.getUserType()
}
