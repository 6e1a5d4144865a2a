/*
 * Callable that does nothing; given where an action needs no effect.
 */
package app.jalrizo

object NoOpAction: () -> Unit {
    override fun invoke() {}
}
