/*
 * Passes the event name to the user's path-store screen analytics.
 */
package followpath

suspend fun FollowPathRequestViewModel.logSettingsScreenAnalytics(eventName: String) {
    this.user.logPathStoreScreenAnalytics(eventName)
}
