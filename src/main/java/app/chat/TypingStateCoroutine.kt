package app.chat

import androidx.lifecycle.viewModelScope
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield

/**
 * Reports the user's typing state every three seconds while the coroutine is active.
 *
 *  - If [ChatViewModel.isVideoCallAllowed] is set, typing is reported and the flag is cleared
 *  - Otherwise typing is reported as stopped and [ChatViewModel.sendJob] is cancelled
 */
internal suspend fun ChatViewModel.handleUserTypingState() {
    while (coroutineContext.isActive) {
        // yield checks for cancellation on every pass before the delay starts.
        yield()
        delay(3000L)
        if (isVideoCallAllowed) {
            // Reports run in viewModelScope, so they survive this loop's cancellation and are not
            // awaited before the flag changes.
            viewModelScope.launch { sendTypingData(true) }
            isVideoCallAllowed = false
        } else {
            viewModelScope.launch { sendTypingData(false) }
            sendJob?.cancel()
            sendJob = null
        }
    }
}
