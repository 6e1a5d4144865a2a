/*
 * Exposes a chat launch action as a plain no-argument callback.
 */
package app.dialogs

import app.chat.ChatFragmentLaunchAction

internal class UnitInvokeAdapter(action: ChatFragmentLaunchAction) : () -> Unit {
    private val action: () -> Unit = action

    override fun invoke() {
        action()
    }
}
