/*
 * Passes the latest ActivityItem, or null, from a callback into the composer's EmojisView as its
 * custom emoji item.
 */
package app.chat

import app.content.model.ContentItem.ActivityItem
import com.telvero.android.R
import com.telvero.android.conversations.chat.ChatFragment
import com.telvero.android.conversations.widgets.composer.emojis.EmojisView

class EmojisViewStateBinder(val fragment: ChatFragment) : (@JvmSuppressWildcards ActivityItem?) -> Unit {
    override fun invoke(it: ActivityItem?) {
        // The view is looked up by id on every call, so the binding and composer layout must
        // already exist.
        fragment.binding.composer.findViewById<EmojisView>(R.id.emojis_view).addCustomEmojiItem = it
    }
}
