/*
 * Writes profileKey under "dummy-magic-code", the key that GenDummyProfileKeyContinuation reads. A
 * null key is written as it is.
 */
package conversations

import app.storage.prefs.SharedValue
import app.storage.prefs.SharedValueType

class SaveDummyProfileKeyContinuation(private val generator: ConversationsViewModelDeps, private val profileKey: String?) {
    suspend fun saveDummyProfileKey() {
        generator.presenceStore.saveValueToPrefs(SharedValue.SharedStringValue(SharedValueType.TYPE_STRING, "dummy-magic-code", profileKey))
    }
}
