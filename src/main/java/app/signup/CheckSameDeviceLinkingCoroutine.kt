/*
 * Copies the boolean saved under "dummy-link-same-device" in shared preferences into the view
 * model's isSameDevice flag.
 */
package app.signup

import app.storage.prefs.SharedValue
import app.storage.prefs.SharedValueType

internal suspend fun SignupChildViewModel.CheckSameDeviceLinking() {
    val boolValue = sharedStorage.getValueFromPrefs(SharedValueType.TYPE_BOOLEAN, "dummy-link-same-device") as SharedValue.SharedBooleanValue
    val value = boolValue.value
    isSameDevice = value
}
