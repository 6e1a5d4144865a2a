/*
 * Runs when the sticker tray opens. It logs a screen analytics event and shows the first-message
 * bubble. Unless history is loading, it calls c0 on the message list with the last adapter
 * position. Finally it observes user state with a new tray callback bound to the fragment and the
 * stickers view.
 */
package app.chat

import androidx.core.view.isVisible
import com.telvero.android.R
import com.telvero.android.conversations.chat.ChatFragment
import com.telvero.android.conversations.widgets.composer.stickers.StickersView

class StickerTrayHandler(
    private val fragment: ChatFragment,
    private val stickersView: StickersView
) : () -> Unit {
    private var trayStateCallback: StickersTrayStateCallback? = null

    override fun invoke() {
        val screenName = fragment.resources.getString(R.string.conversation_sticker_tray)
        fragment.getViewModel().logChatScreenAnalytics(screenName)
        fragment.bindingOf().firstMessageBubble.isVisible = true
        if (!fragment.getViewModel().isLoadingHistory) {
            // With an empty adapter the argument passed is -1.
            fragment.bindingOf().messagesList.c0(fragment.getMessagesAdapter().getItemCount() - 1)
        }

        // Tied to the fragment's lifecycle. Each call replaces the previous observer.
        trayStateCallback?.let { fragment.getViewModel().userStateLiveData.removeObserver(it) }
        val callback = StickersTrayStateCallback(fragment, stickersView)
        trayStateCallback = callback
        fragment.getViewModel().userStateLiveData.observe(
            fragment,
            callback
        )
    }
}
