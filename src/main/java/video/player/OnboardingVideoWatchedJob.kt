package video.player

import app.analytics2.AnalyticsEvent

/**
 * Sends a parameterless onboarding-video-watched event through the view model's analytics
 * repository.
 */
class OnboardingVideoWatchedJob(private val viewModel: VideoPlayerViewModel) {
    suspend fun run() {
        viewModel.analyticsRepository.sendEventOnly(AnalyticsEvent.ONBOARDING_VIDEO_WATCHED)
    }
}
