/*
 * Saves the dummy-link-same-device preference as false, undoing the true value
 * finishUnlockProfileCoroutine writes.
 */
package conversations.dummy

import app.storage.prefs.SharedValue
import app.storage.prefs.SharedValueType

internal suspend fun removeSameDeviceUnlockCoroutine(viewModel: CommonUnlockProfileViewModel2) {
    viewModel.preferences.saveValueToPrefs(SharedValue.SharedBooleanValue(SharedValueType.TYPE_BOOLEAN, "dummy-link-same-device", false))
}
