/*
 * Logs a screen view tagged with the stored token type in lowercase, which is "null" when there is
 * no token.
 */
package app.groupchat

internal suspend fun LogChatScreenAnalyticsCoroutine(
    viewModel: GroupChatDetailViewModel,
    screen: String,
) {
    viewModel.analytics.logScreenView(screen, viewModel.userSettings.getToken()?.type.toString().lowercase())
}
