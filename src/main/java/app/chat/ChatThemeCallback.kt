/*
 * Applies a color resource to the chat background and the status bar.
 */
package app.chat

import androidx.core.content.ContextCompat
import com.telvero.android.conversations.chat.ChatFragment

class ChatThemeCallback(private val chatFragment: ChatFragment) : (Int) -> Unit {
    override fun invoke(theme: Int) {
        // theme is a color resource id resolved by ContextCompat.getColor; requireContext throws
        // if the fragment is not attached.
        ChatFragment.bindingOf(chatFragment).background.setBackgroundColor(ContextCompat.getColor(chatFragment.requireContext(), theme))
        chatFragment.requireActivity().window.statusBarColor = ContextCompat.getColor(chatFragment.requireContext(), theme)
    }
}
