/*
 * Exposes an EnableViewAction as a plain no-argument function, forwarding every invocation.
 */
package app.dialogs

import app.companion2.EnableViewAction

class FunctionAdapter(action: EnableViewAction) : () -> Unit {
    val action: () -> Unit = action

    override fun invoke() {
        action.invoke()
    }
}
