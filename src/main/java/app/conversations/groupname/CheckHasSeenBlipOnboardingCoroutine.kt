/*
 * Runs the video-call explainer seen check on the IO dispatcher against the view model's tutorial
 * repository, then publishes that result into the view model's dismissEvent.
 */
package app.conversations.groupname

import app.ui.LiveEventUtils
import ppi.interactor.VideoCallExplainerSeenCheck
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CheckHasSeenBlipOnboardingCoroutine(private val viewModel: TutorialCheckerViewModel) {
    suspend operator fun invoke() {
        val event = viewModel.dismissEvent
        val result = withContext(Dispatchers.IO) {
            VideoCallExplainerSeenCheck(viewModel.tutorialRepository)()
        }

        LiveEventUtils.setValue(event, result)
    }
}
