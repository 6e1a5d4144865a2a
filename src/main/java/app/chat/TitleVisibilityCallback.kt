package app.chat

import androidx.core.view.isVisible
import com.telvero.android.conversations.chat.ChatFragment

/**
 * Shows the chat title in the toolbar while the header's own title has scrolled under it, and
 * hides it while the header shows the name itself.
 */
class TitleVisibilityCallback(private val fragment: ChatFragment) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        fragment.bindingOf().chatTitle.isVisible = enabled
    }
}
