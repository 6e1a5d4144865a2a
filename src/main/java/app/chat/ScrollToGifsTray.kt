package app.chat

import com.telvero.android.R
import com.telvero.android.conversations.chat.ChatFragment

class ScrollToGifsTray(
  private val fragment: ChatFragment
) : () -> Unit {

  override fun invoke() {
    fragment.run {
      viewModel.logChatScreenAnalytics(resources.getString(R.string.conversation_gifs_tray))

      // No scroll while history is loading, nor in an empty chat (position -1 is refused).
      if (!viewModel.isLoadingHistory && messagesAdapter.itemCount > 0) {
        bindingOf().messagesRecycler.smoothScrollToPosition(messagesAdapter.itemCount - 1)
      }
    }
  }
}
