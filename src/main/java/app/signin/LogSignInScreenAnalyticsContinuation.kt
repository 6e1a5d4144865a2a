/*
 * Reports a sign-in screen view by sending screenName as the SCREEN_NAME parameter of a
 * SCREEN_VIEW analytics event.
 */
package app.signin

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam

internal class LogSignInScreenAnalyticsContinuation(viewModel: SignInViewModel, screenName: String) {

  private val viewModel: SignInViewModel = viewModel
  private val screenName: String = screenName

  suspend fun invoke() {
      viewModel.analyticsTracker
      .sendEventWithPath(AnalyticsEvent.SCREEN_VIEW, AnalyticsParam.SCREEN_NAME, screenName)
  }
}
