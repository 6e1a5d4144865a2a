/*
 * Logs a screen view of screenName through an analytics interactor built from the
 * overlayRenderer's analytics and auth token repository, on that renderer's coroutine context.
 */
package app.media.review

import analytics2.FiltersAndMarkupsAnalyticsInteractor
import analytics2.LogScreenViewCoroutine
import kotlinx.coroutines.withContext

class MediaChatScreenLogJob(private val viewModel: MediaReviewerViewModel, private val screenName: String) {

    suspend fun execute() {
        withContext(
            viewModel.overlayRenderer.coroutineContext
        ) { with(viewModel.overlayRenderer) { LogScreenViewCoroutine(FiltersAndMarkupsAnalyticsInteractor(analytics, authTokenRepository), screenName)() } }
    }
}
