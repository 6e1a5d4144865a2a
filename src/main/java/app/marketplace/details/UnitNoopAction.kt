/*
 * No-op function object that behaves the same as EmptyUnitAction.
 */
package app.marketplace.details

object UnitNoopAction : (() -> Unit) {
    override fun invoke() = Unit
}
