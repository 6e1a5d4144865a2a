package app.chat

import app.content.model.ContentItem
import com.telvero.android.conversations.chat.ChatFragment

internal class ChatFragmentSelectionHandler(private val fragment: ChatFragment) : (ContentItem.ActivityItem?) -> Unit {

    override fun invoke(item: ContentItem.ActivityItem?): Unit = with(fragment) {
        // A null selection is ignored. A selected item is passed on with true.
        if (item != null) {
            // One whose content needs a player pick opens the picker first (nav_conv), which launches it.
            if (item.isSelectionRequired) return@with menuViewModel.launchPlayerSelection(item, true)
            menuViewModel.launchGame(item, true)
        }
    }
}
