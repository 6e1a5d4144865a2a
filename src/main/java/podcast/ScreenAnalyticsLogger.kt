package podcast

import kotlinx.coroutines.withContext

import app.util3.j0_2

class ScreenAnalyticsLogger(private val viewModel: PodcastViewModel, private val name: String) {
    /**
     * Switches context for the repository write and suspends the caller until it finishes.
     */
    suspend fun invoke() { withContext(j0_2.b) { viewModel.progressRepository.setPodcastScreenAnalytics(name) }
    }
}
