package app.chat

import com.telvero.android.R
import com.telvero.android.conversations.chat.ChatFragment

class ScrollToGifsTray(
  private val fragment: ChatFragment
) : () -> Unit {

  override fun invoke() {
    fragment.run {
      viewModel.logChatScreenAnalytics(resources.getString(R.string.conversation_gifs_tray))

      // No scroll while history is loading. An empty adapter would give position -1.
      if (!viewModel.isLoadingHistory) {
        bindingOf().messagesRecycler.smoothScrollToPosition(messagesAdapter.itemCount - 1)
      }
    }
  }
}
