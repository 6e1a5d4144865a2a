package app.chat

import analytics2.WallpaperSetLogger
import kotlinx.coroutines.withContext

/**
 * Runs repository work on the repository's dispatcher after chat details are opened.
 */
internal class OpenChatDetailsJob(
    private val viewModel: ChatViewModel,
) {

    suspend fun execute() {
        // Switches to the poll repository's dispatcher before the logger is constructed.
        withContext(viewModel.pollRepository.v0()) {
            analytics2.WallpaperSetLogger()
        }
    }
}
