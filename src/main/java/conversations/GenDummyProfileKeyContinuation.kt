/*
 * Returns a magic code that is cached in preferences under "dummy-magic-code". If nothing is
 * stored, it fetches the code through MagicCodeExecuteContinuation without forcing an account
 * refresh, then saves it through SaveDummyProfileKeyContinuation. Callers always get Success.
 */
package conversations

import com.telvero.android.domain.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.storage.prefs.SharedValue
import app.storage.prefs.SharedValueType

class GenDummyProfileKeyContinuation(private val generator: ConversationsViewModelDeps) {
    // Returns the stored magic code, generating and saving a new one when none is stored yet.
    suspend fun genDummyProfileKey(): Resource<String?> {
        // The cast throws ClassCastException if the preferences return any type other than
        // SharedStringValue.
        val magicCode = generator.presenceStore.getValueFromPrefs(
            SharedValueType.TYPE_STRING,
            "dummy-magic-code"
        ) as SharedValue.SharedStringValue
        if (magicCode.value != null) {
            return Resource.Success(magicCode.value)
        } else {
            // Any failure, including an account error that MagicCodeExecuteContinuation passes
            // through, becomes Success(null). Callers cannot tell a failure apart from a missing
            // code.
            return when (val result = withContext(Dispatchers.Default) { MagicCodeExecuteContinuation(generator, false).execute() }) {
                is Resource.Success -> {
                    withContext(Dispatchers.Default) { SaveDummyProfileKeyContinuation(generator, result.value).saveDummyProfileKey() }
                    Resource.Success(result.value)
                }

                else -> Resource.Success(null)
            }
        }
    }
}
