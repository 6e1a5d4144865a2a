/*
 * Logs a screen view for the given screen name through the image interactor.
 */
package app.game.viewmodel

internal class LogChatScreenAnalyticsCoroutine(
    private val viewModel: PpiGameViewModel,
    private val screenName: String
) {
    suspend operator fun invoke() {
        val token = viewModel.playerRepository.getToken()
        // A null token still logs, because toString turns the null type into the tag "null".
        viewModel.imageInteractor.logScreenView(screenName, token?.type.toString().lowercase())
    }
}
