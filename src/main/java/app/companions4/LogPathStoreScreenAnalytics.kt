/*
 * Forwards path unchanged to preferences.logPathStoreScreenAnalytics and does nothing else.
 */
package app.companions4

class LogPathStoreScreenAnalytics(
    private val viewModel: CompanionViewModel,
    private val path: String
) {
    suspend operator fun invoke() {
        viewModel.preferences.logPathStoreScreenAnalytics(path)
    }
}
