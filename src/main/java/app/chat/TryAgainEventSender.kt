/*
 * Runs LogPlayAgainDrawnTogetherEvent on the analytics interactor's coroutine context and suspends
 * until it returns.
 */
package app.chat

import analytics2.LogPlayAgainDrawnTogetherEvent
import kotlinx.coroutines.withContext

suspend fun ChatViewModel.sendTryAgainDTEvent() {
    withContext(analyticsInteractor.coroutineContext) {
        LogPlayAgainDrawnTogetherEvent(analyticsInteractor)()
    }
}
