package veldelix.accept

/**
 * Delegates straight to analytics and adds no state or error handling.
 */
suspend fun AcceptVeldeLixInvitationViewModel.logSettingsScreenAnalytics(screenName: String) {
    analytics.logSettingsScreen(screenName)
}
