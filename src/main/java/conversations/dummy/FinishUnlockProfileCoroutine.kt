/*
 * Saves the dummy-link-same-device flag as true, runs the event logger, then emits the message on
 * navigationEvent, so the flag is stored before navigation fires.
 */
package conversations.dummy

import app.storage.prefs.SharedValue
import app.storage.prefs.SharedValueType
import app.ui.LiveEventUtils

internal suspend fun finishUnlockProfileCoroutine(
    viewModel: CommonUnlockProfileViewModel2,
    message: String
) {
    viewModel.preferences.saveValueToPrefs(
        SharedValue.SharedBooleanValue(
            SharedValueType.TYPE_BOOLEAN,
            "dummy-link-same-device",
            true
        )
    )
    viewModel.eventLogger.execute()
    LiveEventUtils.emit(viewModel.navigationEvent, message)
}
