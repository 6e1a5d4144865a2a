/*
 * Shared no-argument action that does nothing, used where a dialog button needs no extra work.
 */
package app.marketplace.details

object EmptyUnitAction : (() -> Unit) {
    override fun invoke() = Unit
}
