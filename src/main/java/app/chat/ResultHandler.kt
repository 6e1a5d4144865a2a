/*
 * Forwards each action the user picks on the user-actions sheet to the dismiss action's onResult.
 */
package app.chat

import chat.ChatAction
import report.UserActionsSheet

class ResultHandler(private val dismiss: ChatAction.Dismiss) : (UserActionsSheet.UserAction) -> Unit {
    override fun invoke(result: UserActionsSheet.UserAction) {
        dismiss.onResult(result)
    }
}
