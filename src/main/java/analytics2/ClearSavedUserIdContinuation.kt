/*
 * Overwrites the stored user-properties analytics value with the integer -100, using the analytics
 * client's preferences.
 */
package analytics2

import app.storage.prefs.SharedValue
import app.storage.prefs.SharedValueType

internal suspend fun SendAnalyticsUserProperties.clearSavedUserIdContinuation() {
    analyticsClient.saveValueToPrefs(SharedValue.SharedIntValue(SharedValueType.TYPE_INTEGER, "user-properties-analytics", -100))
}
