package app.media.review

import analytics2.LogAppliedFaceFilterContinuation
import kotlinx.coroutines.withContext

/**
 * Logs an applied face filter by id and name, on the faceFilterRepository context.
 */
class ChosenFaceFilterLogJob(
    private val viewModel: MediaCaptureViewModel,
    private val filterId: String,
    private val filterName: String
) {

    suspend fun execute() {
        withContext(
            viewModel.faceFilterRepository.coroutineContext
        ) { LogAppliedFaceFilterContinuation(viewModel.faceFilterRepository, filterId, filterName)() }
    }
}
