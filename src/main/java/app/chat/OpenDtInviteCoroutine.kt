/*
 * Logs the open-invite event on the analytics context and suspends the caller until it finishes.
 */
package app.chat

import analytics2.LogOpenInviteDrawnTogetherEvent
import kotlinx.coroutines.withContext

internal suspend fun ChatViewModel.sendOpenDtInviteEvent() {
    withContext(analyticsInteractor.coroutineContext) {
        LogOpenInviteDrawnTogetherEvent(analyticsInteractor)()
    }
}
