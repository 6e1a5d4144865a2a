/*
 * Starts a video call of the chosen type with a ringtone built from a resource id, unless the chat
 * connection reports another transport.
 */
package app.chat

import androidx.core.net.toUri
import androidx.lifecycle.viewModelScope
import app.dialogs.showExclamationDialogDefault
import app.network.ConnectionState
import com.telvero.android.R
import com.telvero.android.conversations.chat.ChatFragment
import com.telvero.android.domain.video_call.model.VideoCallMessage
import kotlinx.coroutines.launch

class RingtoneSelectionHandler(private val fragment: ChatFragment) : (Pair<VideoCallMessage.Type, Int>) -> Unit {
    override fun invoke(pair: Pair<VideoCallMessage.Type, Int>) {
        val messageType = pair.first
        // Builds an android.resource URI from the app package name and the resource id held in the
        // pair's second value.
        val ringtoneUri = "android.resource://${fragment.requireContext().packageName}/${pair.second}".toUri()
        with(fragment.viewModel) {
            // In that state, send is re-enabled and a network error dialog is shown instead of
            // placing the call.
            if (chatStateHelper.stateLiveData.value is ConnectionState.OtherTransport) {
                fragment.setSendEnabled(true)
                fragment.showExclamationDialogDefault(
                    R.string.network_error_io_exception_title,
                    R.string.network_error_timeout_title
                )
                return
            }
            // The continuation is a suspend call, so it runs in the view model's scope.
            viewModelScope.launch {
                initiateVideoCallContinuation(messageType = messageType, ringtoneUri = ringtoneUri)
            }
        }
    }
}
