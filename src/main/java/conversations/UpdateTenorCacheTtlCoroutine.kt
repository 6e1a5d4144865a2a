/*
 * Compares the stored "tenor_gif_ttl" value with the current Unix time in seconds. For example, a
 * stored 1000 at time 1500 is replaced by 1500 + 86400 = 87900. At time 900, the stored 1000 is
 * kept.
 */
package conversations

import app.storage.prefs.SharedValue
import app.storage.prefs.SharedValueType
import java.util.concurrent.TimeUnit

// Once the stored expiry time (in seconds) has passed, moves it one day ahead.
internal suspend fun ConversationsViewModel.updateTenorCacheTTL() {
    // The cast throws ClassCastException if prefs return anything but SharedIntValue.
    val ttlNmbr = (resourceProvider.getValueFromPrefs(
        sharedValue = SharedValueType.TYPE_INTEGER,
        sender = "tenor_gif_ttl"
    ) as SharedValue.SharedIntValue).value

    val currentTimeStamp = (System.currentTimeMillis() / 1000).toInt()

    if (currentTimeStamp >= ttlNmbr) {
        resourceProvider.saveValueToPrefs(
            sharedValue = SharedValue.SharedIntValue(
                type = SharedValueType.TYPE_INTEGER,
                key = "tenor_gif_ttl",
                value = (System.currentTimeMillis() / 1000).toInt() + TimeUnit.DAYS.toSeconds(1).toInt()
            )
        )
    }
}
