/*
 * Records that a markup was sent on a video, using the overlay renderer's analytics and auth token
 * repository.
 */
package app.media.review

import analytics2.FiltersAndMarkupsAnalyticsInteractor
import analytics2.LogMarkupSentCoroutine
import app.analytics2.AnalyticsValue

internal suspend fun MediaReviewerViewModel.logVideoMarkupSentJob() {
    LogMarkupSentCoroutine(FiltersAndMarkupsAnalyticsInteractor(overlayRenderer.analytics, overlayRenderer.authTokenRepository), AnalyticsValue.CONTENT_TYPE_VIDEO)()
}
