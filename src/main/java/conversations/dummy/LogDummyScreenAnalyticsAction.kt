/*
 * Reports the given screen name through the view model's subscription repository.
 */
package conversations.dummy

class LogDummyScreenAnalyticsAction(
    val viewModel: DummyHomeViewModel,
    val screenName : String
) {
    suspend fun execute(){
        viewModel.subscriptionRepository.logScreenName(screenName)
    }
}
