/*
 * Holds chat items per integer key in insertion order; ChatItemBuilder reads the list under its
 * cacheKey.
 */
package app.reaction2

import com.telvero.android.domain.messaging.model.ChatItem

class ChatItemCache {
    val itemsByKey = HashMap<Int, MutableList<ChatItem>>()

    fun addItem(key: Int, chatItem: ChatItem) {
        val items = itemsByKey[key] ?: mutableListOf()

        items += chatItem

        // A new list is stored only on the key's first use.
        if (!itemsByKey.containsKey(key)) {
            itemsByKey[key] = items
        }
    }

    /**
     * Drops the item from key's list; other keys are untouched.
     */
    fun removeItem(key: Int, chatItem: ChatItem) {
        itemsByKey[key]?.remove(chatItem)
    }
}
