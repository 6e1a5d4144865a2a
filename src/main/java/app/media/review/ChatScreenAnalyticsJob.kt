package app.media.review

import analytics2.FiltersAndMarkupsAnalyticsInteractor
import analytics2.LogScreenViewCoroutine
import kotlinx.coroutines.withContext

/**
 * Logs a screen view for source on the faceFilterRepository context and suspends until it
 * finishes.
 */
class ChatScreenAnalyticsJob(private val viewModel: MediaCaptureViewModel, private val source: String) {

    suspend fun execute() {
        withContext(
            viewModel.faceFilterRepository.coroutineContext
        ) { with(viewModel.faceFilterRepository) { LogScreenViewCoroutine(FiltersAndMarkupsAnalyticsInteractor(analytics, authTokenRepository), source)() } }
    }
}
