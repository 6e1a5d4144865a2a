/*
 * Records the screen name as podcast screen analytics, running the repository call on the IO
 * dispatcher.
 */
package podcast

import kotlinx.coroutines.withContext

import app.podcast.setPodcastScreenAnalytics
import kotlinx.coroutines.Dispatchers

class ScreenAnalyticsLogger(private val viewModel: PodcastViewModel, private val name: String) {
    suspend fun invoke() { withContext(Dispatchers.IO) { viewModel.progressRepository.setPodcastScreenAnalytics(name) }
    }
}
