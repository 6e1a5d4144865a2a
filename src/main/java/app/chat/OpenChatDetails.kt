/*
 * Resolves the conversation id from the view model's args and, when it is not null, emits a
 * navigation action: the chat detail screen for one-on-one chats, the group chat detail screen
 * otherwise. ChatDetailsResultHandler receives the detail screen's result, and
 * ResourceUpdateHandler reloads messages on each resource update from the id lookup.
 */
package app.chat

import androidx.lifecycle.viewModelScope
import app.chat2.ChatDetailAction
import chat.ChatAction
import com.telvero.android.domain.Resource
import kotlinx.coroutines.launch

class OpenChatDetails(
  private val viewModel: ChatViewModel
) {

  suspend operator fun invoke() {
    viewModel.apply {
      getConversationId(args, ResourceUpdateHandler(this))
          ?.let { conversationId ->
            if (args.isOneOnOne) {
              action.value = ChatAction.OpenChatDetail(ChatDetailsResultHandler(
                  this, conversationId))
            } else {
              action.value = ChatAction.GoToGroupChatDetail(
                  chatId = conversationId, userId = lastUnreadIndex)
            }
          }
    }
  }

  class ChatDetailsResultHandler(
    private val viewModel: ChatViewModel,
    private val label: Int
  ) : (ChatDetailAction) -> Unit {

    override fun invoke(action: ChatDetailAction) {
      viewModel.run {
        when (action) {
          is ChatDetailAction.SetWallpaper -> {}
          is ChatDetailAction.Cancel -> {
            // A wallpaperId of "-1" is passed as null, so the wallpaper screen gets no current
            // selection; a null title becomes an empty chat name.
            this.action.value = ChatAction.GoToChangeWallpaper(
                currentWallpaperId = wallpaperState.value
                    ?.takeIf { it.wallpaperId != "-1" }
                    ?.wallpaperId,
                chatName = title.value ?: "",
                chatId = label)
            viewModelScope.launch { ChangeWallpaperOpened(viewModel)() }
          }
        }
      }
    }
  }

  class ResourceUpdateHandler(
    private val viewModel: ChatViewModel
  ) : (Resource<*>) -> Unit {

    override fun invoke(it: Resource<*>) {
      viewModel.loadMessages()
    }
  }
}
