/*
 * Dismisses the video-call explainer and records it as seen on the IO dispatcher. It then fires
 * navigateEvent whether or not the write succeeded.
 */
package app.conversations.groupname

import app.ui.LiveEventUtils
import com.telvero.android.domain.Resource
import ppi.interactor.VideoCallExplainerSetSeen
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SetHasSeenBlipOnboardingCoroutine(private val viewModel: TutorialCheckerViewModel) {
    suspend operator fun invoke() {
        // Set before the write so the UI dismisses without waiting on IO.
        LiveEventUtils.setValue(viewModel.dismissEvent, true)
        val result = withContext(Dispatchers.IO) {
            VideoCallExplainerSetSeen(viewModel.tutorialRepository)()
        }

        if (result is Resource.Success) {
            LiveEventUtils.call(viewModel.navigateEvent)
        } else {
            LiveEventUtils.call(viewModel.navigateEvent)
        }
    }
}
