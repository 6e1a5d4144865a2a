/*
 * Saves true under the long-click tutorial preference key through the view model's shared storage,
 * with no prior check and no dispatcher switch.
 */
package app.conversations.groupname

import app.storage.prefs.SharedValue
import app.storage.prefs.SharedValueType

class SetUserHasSeenLongClickTutorialCoroutine(private val viewModel: TutorialCheckerViewModel) {
    suspend operator fun invoke() {
        viewModel.sharedStorage.saveValueToPrefs(
            SharedValue.SharedBooleanValue(
                SharedValueType.TYPE_BOOLEAN,
                "user_has_seen_long_click_tutorial",
                true
            )
        )
    }
}
