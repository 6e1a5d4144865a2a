/*
 * Sends the companion repository an APPLICATION_STATE event that says whether the app is in the
 * background or the foreground.
 */
package conversations

class ApplicationStateLogCoroutine(
    val viewModel: ConversationsViewModel,
    val isBackground: Boolean
) {
    suspend fun run() {
        viewModel.companionRepository.onEvent("APPLICATION_STATE", "application state: ${if(isBackground) "background" else "foreground"}")
    }
}
