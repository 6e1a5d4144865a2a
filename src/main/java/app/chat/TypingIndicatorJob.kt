/*
 * Every four seconds while the given scope is active, cancels the load job and clears the loading
 * state. If the mute flag is set, that tick only clears the flag.
 */
package app.chat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.yield

/**
 * Coroutine job that resets the typing indicator state after a delay
 */
class TypingIndicatorJob(
    private val viewModel: ChatViewModel
) {

    suspend fun run(context: CoroutineScope) {
        if (!context.isActive) return
        yield()
        // The first reset comes four seconds after start, and the scope is checked before each
        // wait.
        delay(4000)

        while (true) {
            if (!viewModel.isMuted) {
                viewModel.cancelLoadJob()
                viewModel.loadingState.postValue(false)
            } else {
                viewModel.isMuted = false
            }
            if (!context.isActive) break
            yield()
            delay(4000)
        }
    }
}
