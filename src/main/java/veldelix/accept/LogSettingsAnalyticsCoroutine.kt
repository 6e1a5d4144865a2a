/*
 * Forwards a settings screen name to the view model's analytics interactor.
 */
package veldelix.accept

import analytics2.logSettingsScreenAnalytics

suspend fun AcceptVeldeLixInvitationViewModel.logSettingsScreenAnalytics(screenName: String) {
    analytics.logSettingsScreenAnalytics(screenName)
}
