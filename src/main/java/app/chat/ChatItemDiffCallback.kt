/*
 * Supplies DiffUtil's item and content checks for several list types, switching on kind. Each
 * listed kind casts both items to its own type, so the kind must match the items in the list or
 * the cast throws.
 */
package app.chat

import androidx.recyclerview.widget.DiffUtil
import com.telvero.android.domain.companions.model.Companion
import com.telvero.android.domain.companions.model.PublicationOption
import com.telvero.android.domain.file.model.Frame
import com.telvero.android.domain.games.ppi.model.ShareContact
import com.telvero.android.domain.gifs.model.GifItem
import com.telvero.android.domain.messaging.model.ChatMessage
import com.telvero.android.domain.stickers.model.CustomSticker

// Shared by several lists; kind selects the item type that is compared.
internal class ChatItemDiffCallback<T : Any>(val kind: Int = -1) : DiffUtil.ItemCallback<T>() {

    /**
     * For the keyed kinds, the key field is id for most, key for kind 13 and conversationId for
     * kind 15. For the other kinds, including the default -1, an edited item fails this check, so
     * DiffUtil sees a removal plus an insertion rather than a change.
     */
    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean = when (kind) {
        // Kinds 0, 2-4, 12, 13 and 15 compare by their item's key; the lists of the other kinds
        // (menus, invitations, requests, emojis, games, marketplace, history) compare whole items.
        0 -> (oldItem as ChatMessage).id == (newItem as ChatMessage).id
        2 -> (oldItem as PublicationOption).id == (newItem as PublicationOption).id
        3 -> (oldItem as Companion).id == (newItem as Companion).id
        4 -> (oldItem as Frame).id == (newItem as Frame).id
        12 -> (oldItem as GifItem).id == (newItem as GifItem).id
        13 -> (oldItem as CustomSticker).key == (newItem as CustomSticker).key
        15 -> (oldItem as ShareContact).conversationId == (newItem as ShareContact).conversationId
        else -> oldItem == newItem
    }

    /**
     * Contents use equals for every kind, so the casts here only check the type. An item that
     * keeps its key but has any field changed counts as a change.
     */
    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean = when (kind) {
        0 -> (oldItem as ChatMessage) == (newItem as ChatMessage)
        2 -> (oldItem as PublicationOption) == (newItem as PublicationOption)
        3 -> (oldItem as Companion) == (newItem as Companion)
        4 -> (oldItem as Frame) == (newItem as Frame)
        12 -> (oldItem as GifItem) == (newItem as GifItem)
        13 -> (oldItem as CustomSticker) == (newItem as CustomSticker)
        15 -> (oldItem as ShareContact) == (newItem as ShareContact)
        else -> oldItem == newItem
    }
}
