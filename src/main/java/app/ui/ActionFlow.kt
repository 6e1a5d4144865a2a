package app.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

/**
 * A hot stream of one-off actions: emit never suspends, and each observer hears the actions sent
 * after it started observing.
 */
class ActionFlow<T> {

    private val flow = MutableSharedFlow<T>(extraBufferCapacity = 64)

    fun emit(value: T) {
        flow.tryEmit(value)
    }

    fun observe(scope: CoroutineScope, action: suspend (T) -> Unit): Job =
        scope.launch { flow.collect { action(it) } }

    fun asFlow(): SharedFlow<T> = flow
}
