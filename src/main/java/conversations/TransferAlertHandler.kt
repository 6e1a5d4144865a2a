/*
 * Acts as a callback for a notification Result and ignores anything that is not a success. On
 * success it shows the currency-received dialog using the first two values of the data triple,
 * then marks the conversation named by the third value as read.
 */
package conversations

import app.conversations.notification.Result
import app.dialogs.CurrencyReceivedDialog
import com.telvero.android.conversations.ConversationsActivity

class TransferAlertHandler(
    private val activity: ConversationsActivity,
) : (Result) -> Unit {
    override fun invoke(result: Result) {
        if (result !is Result.Success) return

        CurrencyReceivedDialog.CurrencyReceivedDialogLauncher.show(
            activity.supportFragmentManager,
            result.data.first.toInt(),
            result.data.second.toInt(),
        )

        activity.listViewModel.markAsRead(result.data.third.toInt())
    }
}
