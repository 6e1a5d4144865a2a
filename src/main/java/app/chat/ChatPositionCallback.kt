/*
 * Loads older messages when the list reports the id of its last message.
 */
package app.chat

import androidx.lifecycle.viewModelScope
import com.telvero.android.conversations.chat.ChatFragment
import kotlinx.coroutines.launch

class ChatPositionCallback(private val chatFragment: ChatFragment) : (Int) -> Unit {
    override fun invoke(lastMessageId: Int) {
        chatFragment.viewModel.let { viewModel ->
            viewModel.viewModelScope.launch {
                // The load runs in viewModelScope, so it is cancelled once the view model is
                // cleared.
                viewModel.loadMoreMessages(
                    lastMessageId = lastMessageId
                )
            }
        }
    }
}
