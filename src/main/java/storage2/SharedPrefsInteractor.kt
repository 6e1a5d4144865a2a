/*
 * Moves preference reads and writes off the caller's thread by running each EventDispatcher call
 * on the IO dispatcher.
 */
package storage2

import app.storage.prefs.SharedValue
import app.storage.prefs.SharedValueType
import events.EventDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SharedPrefsInteractor(
    private val prefs: EventDispatcher
) {
    /**
     * The return type is inferred from whatever createEvent yields for the value type and sender.
     */
    suspend fun getValueFromPrefs(sharedValue: SharedValueType, sender: String) = withContext(Dispatchers.IO) { prefs.createEvent(sharedValue, sender) }
    suspend fun saveValueToPrefs(sharedValue: SharedValue) {
        withContext(Dispatchers.IO) { prefs.dispatch(sharedValue) }
    }
}
