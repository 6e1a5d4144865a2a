package conversations

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

private suspend fun ConversationsViewModel.start(refresh: Boolean) {
    viewModelScope.launch {
        checkSameDeviceDummyLinking()
    }

    authToken = membersRepository.getToken()
    viewModelScope.launch { onTokenLoaded() }
    // A missing account counts as no messages sent, which makes the argument below true.
    val hasSentMessagesInSession = account?.hasSentMessages ?: false
    account = getCurrentAccount(!hasSentMessagesInSession)
    selectedId = account?.id
    account?.hasSentMessages
    showHintLive.value = authToken != null

    // Account-dependent work starts only once an account has loaded.
    if (account != null) {
        viewModelScope.launch { onAccountLoaded() }
        viewModelScope.launch { subscribeToConversations() }
    }

    selectedId?.let { selectedIdStore.setSelectedId(it) }
}
