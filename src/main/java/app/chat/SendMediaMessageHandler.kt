/*
 * Takes a media message and a chat id and starts the message-sending service in the foreground
 * with both as intent extras. A null message shows an error instead.
 */
package app.chat

import android.content.Intent
import com.telvero.android.conversations.chat.ChatFragment
import com.telvero.android.conversations.service.SendMessageService
import com.telvero.android.domain.messaging.model.LocalChatMessage
import androidx.core.content.ContextCompat

class SendMediaMessageHandler(private val vm: ChatFragment) : (Pair<LocalChatMessage?, Int>) -> Unit {
    override fun invoke(param: Pair<LocalChatMessage?, Int>) {
        val (mediaMessage, chatId) = param
        if (mediaMessage == null) vm.showError(null)
        else {
            Intent(vm.requireContext(), SendMessageService::class.java).apply {
                putExtra("send_media_chat_message", mediaMessage)
                putExtra("send_media_chat_id", chatId)
                // Because startForegroundService is used, newer Android versions require the
                // service to call startForeground shortly after it starts.
                ContextCompat.startForegroundService(vm.requireContext(), this)
            }
        }
    }
}
