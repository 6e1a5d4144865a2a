/*
 * Turns an event callback into a no-argument function that emits BackClick on every call.
 */
package app.jalrizo

class DismissHandler(private val onEvent: (JalriZoEvent) -> Unit): () -> Unit {

    override fun invoke() = onEvent(JalriZoEvent.BackClick)
}
