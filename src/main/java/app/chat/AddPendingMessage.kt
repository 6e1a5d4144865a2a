package app.chat

import app.ui.send
import com.telvero.android.domain.messaging.model.ChatItem
import com.telvero.android.domain.messaging.model.ChatMessage
import com.telvero.android.domain.messaging.model.LocalChatMessage

class AddPendingMessage(
  private val viewModel: ChatViewModel,
  private val message: LocalChatMessage
) {

  suspend operator fun invoke() {
    viewModel.apply {
      // The pending item is added only once.
      if (selectedChatItem != null) {
        return
      }
      // The repository publishes list updates through PublishListCallback, which pushes each list
      // into messages.
      selectedChatItem = chatInteractor.addPendingItem(message, null,
          PublishListCallback(this)) as ChatItem?
      composerMode.send(ChatViewModel.ComposerMode.MULTIMEDIA)
    }
  }

  /**
   * Replaces messages with every list the repository publishes.
   */
  class PublishListCallback(
    private val viewModel: ChatViewModel
  ) : (List<ChatMessage>) -> Unit {

    override fun invoke(list: List<ChatMessage>) {
      viewModel.messages.value = list
    }
  }
}
