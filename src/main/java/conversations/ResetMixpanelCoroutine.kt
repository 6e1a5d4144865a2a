/*
 * Resets the user identity held by the view model's feature flags.
 */
package conversations

class ResetMixpanelCoroutine(
    val viewModel: ConversationsViewModel
) {
    suspend fun resetMixpanel() {
        viewModel.featureFlags.resetUserIdentity()
    }
}
