/*
 * Reads the boolean pref stored under the key shown, and casts it to SharedBooleanValue, which
 * throws if another value type comes back.
 */
package conversations

import app.storage.prefs.SharedValue
import app.storage.prefs.SharedValueType

internal suspend fun ConversationsViewModel.checkSameDeviceDummyLinking() {

    val sameDeviceFlag =
        resourceProvider.getValueFromPrefs(
            SharedValueType.TYPE_BOOLEAN,
            "dummy-link-same-device"
        ) as SharedValue.SharedBooleanValue
}
