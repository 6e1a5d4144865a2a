/*
 * Wraps any () -> Unit in a class whose invoke forwards to it.
 */
package app.dialogs

class WrappingUnitAction(val action: () -> Unit) : () -> Unit {
    override fun invoke() { action() }
}
