package app.media.review

import analytics2.LogAppliedFaceFilterContinuation
import kotlinx.coroutines.withContext

/**
 * Logs an applied face filter by id and name, on the faceFilterRepository dispatcher.
 */
class ChosenFaceFilterLogJob(
    private val viewModel: FaceFilterViewModel,
    private val filterId: String,
    private val filterName: String
) {

    suspend fun execute() {
        withContext(
            viewModel.faceFilterRepository.dispatcher(),
            LogAppliedFaceFilterContinuation(viewModel.faceFilterRepository, filterId, filterName)
        )
    }
}
