/*
 * Applies a wallpaper to the chat screen by handing its theme to the message adapter and drawing
 * the wallpaper behind the message list.
 */
package app.chat

import com.telvero.android.conversations.chat.ChatFragment
import wallpaper3.Wallpaper

/**
 * Sets the chat fragment's wallpaper theme.
 */
class ChatThemeApplier(
    private val fragment: ChatFragment
) : (Wallpaper) -> Unit {

    override fun invoke(wallpaper: Wallpaper) {
        val theme = wallpaper.theme

        fragment.messagesAdapter.displayConfig = theme

        fragment.bindingOf().chatBackground.setBackground(wallpaper)
        // Assigning the adapter again makes the list rebind its rows with the new display config.
        fragment.bindingOf().chatRecycler.adapter = fragment.messagesAdapter
    }
}
