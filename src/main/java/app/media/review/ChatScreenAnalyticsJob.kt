package app.media.review

import analytics2.LogScreenViewCoroutine
import kotlinx.coroutines.withContext

/**
 * Logs a screen view for source on the faceFilterRepository dispatcher and suspends until it
 * finishes.
 */
class ChatScreenAnalyticsJob(private val viewModel: FaceFilterViewModel, private val source: String) {

    suspend fun execute() {
        withContext(
            viewModel.faceFilterRepository.dispatcher(),
            LogScreenViewCoroutine(viewModel.faceFilterRepository, source)
        )
    }
}
