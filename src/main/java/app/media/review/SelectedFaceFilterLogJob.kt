package app.media.review

import analytics2.FiltersAndMarkupsAnalyticsInteractor
import analytics2.SelectedFaceFilterLogger
import kotlinx.coroutines.withContext

/**
 * Logs a selected face filter by id and name, on the faceFilterRepository context.
 */
class SelectedFaceFilterLogJob(
    private val viewModel: MediaCaptureViewModel,
    private val filterId: String,
    private val filterName: String
) {

    suspend fun execute() {
        withContext(
            viewModel.faceFilterRepository.coroutineContext
        ) { with(viewModel.faceFilterRepository) { SelectedFaceFilterLogger(FiltersAndMarkupsAnalyticsInteractor(analytics, authTokenRepository), filterId, filterName).log() } }
    }
}
