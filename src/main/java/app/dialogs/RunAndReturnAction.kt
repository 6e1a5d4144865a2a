/*
 * Exposes a ChatRefreshAction as a no-argument function, running it on every invocation.
 */
package app.dialogs

import app.chat.ChatRefreshAction

class RunAndReturnAction(action: ChatRefreshAction) : () -> Unit {
    val action: () -> Unit = action

    override fun invoke() {
        action.invoke()
    }
}
