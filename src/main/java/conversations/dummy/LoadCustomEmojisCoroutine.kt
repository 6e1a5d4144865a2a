/*
 * Loads custom emojis on the IO dispatcher for CommonUnlockProfileViewModel. A successful result's
 * value is set on dummyProfiles, and any other Resource is passed unchanged to resourceEvent.
 */
package conversations.dummy

import app.emoji.CustomEmojiFetch
import app.ui.SingleLiveEvent
import com.telvero.android.domain.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CommonUnlockProfileViewModel.loadCustomEmojis() {
    when (val result = withContext(Dispatchers.IO) { CustomEmojiFetch(dummyProfilesRepository)() }) {
        is Resource.Success<*> -> (dummyProfiles as SingleLiveEvent<Any?>).setValue(result.value)
        else -> resourceEvent.setValue(result)
    }
}
