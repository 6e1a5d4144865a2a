/*
 * Does nothing when invoked; ItemActionHandler passes it as the action for the timeout dialog's OK
 * button.
 */
package app.marketplace.garrano

object NoOpDismissCallback : Function0<Unit> {
    override fun invoke() {
    }
}
