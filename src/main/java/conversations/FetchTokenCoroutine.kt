/*
 * Loads the current account and, only on success, fetches the members token and shows the hint if
 * a token came back.
 */
package conversations

import android.util.Log
import com.telvero.android.domain.Resource

internal suspend fun ConversationsViewModel.fetchToken() {
    try {
        val result = accountRepository.getCurrentAccount(false)
        if (result is Resource.Success) {
            authToken = membersRepository.getToken()
            showHintLive.value = authToken != null
        }
    } catch (ex: IllegalStateException) {
        Log.e("TOKEN ERROR", "error fetching device or auth token")
        ex.stackTrace
        showHintLive.value = false
    }
}
