package app.util3

import kotlin.coroutines.CoroutineContext

// A context element that serves as its own key.
object MarkerElement : CoroutineContext.Element, CoroutineContext.Key<MarkerElement> {
    /**
     * Returning itself lets context[MarkerElement] retrieve this single instance.
     */
    override val key: CoroutineContext.Key<*>
        get() = this
}
