package app.media.review

import analytics2.SelectedFaceFilterLogger
import kotlinx.coroutines.withContext

/**
 * Logs a selected face filter by id and name, on the faceFilterRepository dispatcher.
 */
class SelectedFaceFilterLogJob(
    private val viewModel: FaceFilterViewModel,
    private val filterId: String,
    private val filterName: String
) {

    suspend fun execute() {
        withContext(
            viewModel.faceFilterRepository.dispatcher(),
            SelectedFaceFilterLogger(viewModel.faceFilterRepository, filterId, filterName)
        )
    }
}
