package app.media.review

import app.analytics2.AnalyticsValue

/**
 * Records the markup-sent analytics event, tagged as video content.
 */
private suspend fun MediaReviewerViewModel.logVideoMarkupSent() {
    customAnalyticProvider.logMarkupSent(contentType = AnalyticsValue.CONTENT_TYPE_VIDEO)
}
