/*
 * Reacts to chat connection-state updates by showing an exclamation dialog on the given fragment,
 * only for the OtherTransport state; every other state is ignored.
 */
package app.chat

import app.dialogs.showExclamationDialogDefault
import app.network.ConnectionState
import com.telvero.android.R
import com.telvero.android.conversations.chat.ChatFragment

class ChatErrorHandler(private val fragment: ChatFragment): (ConnectionState) -> Unit {

    override fun invoke(networkState: ConnectionState) {
        if ((networkState is ConnectionState.OtherTransport))
            fragment.showExclamationDialogDefault(
                R.string.network_error_io_exception_title,
                R.string.network_error_timeout_title
            )
    }
}
