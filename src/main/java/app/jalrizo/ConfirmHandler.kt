/*
 * Turns an event callback into a no-argument function that emits RetryClick on every call.
 */
package app.jalrizo

class ConfirmHandler(private val onEvent: (JalriZoEvent) -> Unit) : () -> Unit {

    override fun invoke() = onEvent(JalriZoEvent.RetryClick)
}
