/*
 * Prepares TutorialCheckerViewModel for one conversation. It stores the args and the auth token's
 * type, reads the long-click tutorial preference, and checks the seen flag through the repository.
 * It then pushes the seen flag and the auth type to the view model's live events.
 */
package app.conversations.groupname

import app.storage.prefs.SharedValue
import app.storage.prefs.SharedValueType
import com.telvero.android.conversations.ConversationArgs
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import ppi.interactor.StickerPromoTraySeenCheck

class TutorialCheckerStartJob(private val viewModel: TutorialCheckerViewModel, private val args: ConversationArgs) {
    suspend operator fun invoke() {
        viewModel.args = args

        val token = viewModel.authTokenProvider.getToken()
        viewModel.authType = token?.type

        // The cast throws ClassCastException if storage returns anything other than a
        // SharedBooleanValue for this key.
        val shouldShowTutorial = viewModel.sharedStorage.getValueFromPrefs(
            SharedValueType.TYPE_BOOLEAN,
            "user_has_seen_long_click_tutorial"
        ) as SharedValue.SharedBooleanValue
        viewModel.shouldShowTutorial = shouldShowTutorial.value
        // Only the repository call runs on Dispatchers.IO; the assignments below resume on the caller's
        // context.
        viewModel.tutorialSeen = withContext(Dispatchers.IO) { StickerPromoTraySeenCheck(viewModel.tutorialRepository)() }
        // Setting LiveData value directly requires that invoke is called on the main thread.
        viewModel.tutorialVisible.value = viewModel.tutorialSeen
        viewModel.userTypeLiveData.value = viewModel.authType
    }
}
