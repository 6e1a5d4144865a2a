/*
 * Does nothing when invoked; ActionEventHandler passes it as the last callback of the blocker
 * dialog shown when the wallet closes.
 */
package app.marketplace.garrano

object NoOpUnitCallback : Function0<Unit> {
    override fun invoke() {
    }
}
