/*
 * Forwards a screen name to the dummy view model's analytics interactor through logScreenName.
 */
package app.signup

class LogDummyScreenAnalyticsAction(private val viewModel: DummySignUpViewModel, private val screenName: String) {
    suspend operator fun invoke() {
        val analytics = viewModel.analytics
        analytics.logScreenName(screenName)
    }
}
