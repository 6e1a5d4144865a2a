/*
 * Loads the token and account, then starts account-dependent work; each launch returns at once, so
 * that work runs alongside this coroutine.
 */
package conversations

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal suspend fun ConversationsViewModel.startCoroutine(refresh: Boolean) {
    viewModelScope.launch {
        checkSameDeviceDummyLinking()
    }

    authToken = membersRepository.getToken()
    viewModelScope.launch { onTokenLoaded() }
    val hasSentMessagesInSession = account?.hasSentMessages ?: false
    // Passes true unless messages were already sent this session; a null account counts as none
    // sent.
    account = loadAccount(!hasSentMessagesInSession)
    selectedId = account?.id
    account?.hasSentMessages
    showHintLive.value = authToken != null

    // Account callbacks and the conversation subscription start only if an account loaded.
    if (account != null) {
        viewModelScope.launch { onAccountLoaded() }
        viewModelScope.launch { SubscribeToConversations(this@startCoroutine)() }
    }

}
