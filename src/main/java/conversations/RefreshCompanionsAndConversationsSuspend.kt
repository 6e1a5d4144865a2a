/*
 * Launches both refreshes as separate coroutines in viewModelScope, so they run independently
 * instead of one after the other.
 */
package conversations

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun ConversationsViewModel.refreshCompanionsAndConversationsSuspend() {
    viewModelScope.launch { refreshCompanionsSuspend() }
    viewModelScope.launch { refreshConversationsSuspend() }
}
