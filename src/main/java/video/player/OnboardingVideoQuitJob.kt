/*
 * Sends a parameterless onboarding-video-quit event through the view model's analytics repository.
 */
package video.player

import app.analytics2.AnalyticsEvent

class OnboardingVideoQuitJob(private val viewModel: VideoPlayerViewModel) {
    suspend fun run() {
        viewModel.analyticsRepository.sendEventOnly(AnalyticsEvent.ONBOARDING_VIDEO_QUIT)
    }
}
