package app.chat

import androidx.recyclerview.widget.DiffUtil
import app.companions.editor.CompanionPartItem
import app.contacts.list.ContactListItem
import app.conversations.list.ConversationListItem
import app.family.list.FamilyListItem
import app.frames.picker.FramePickerItem
import app.gallery.GalleryItem
import app.games.list.GameListItem
import app.games.picker.GamePickerItem
import app.media.picker.MediaPickerItem
import app.stickers.picker.StickerPickerItem
import com.telvero.android.domain.companions.model.Companion
import com.telvero.android.domain.companions.model.PublicationOption
import com.telvero.android.domain.file.model.Frame
import com.telvero.android.domain.games.ppi.model.ShareContact
import com.telvero.android.domain.gifs.model.GifItem
import com.telvero.android.domain.messaging.model.ChatMessage
import com.telvero.android.domain.stickers.model.CustomSticker

// Shared by several lists; kind selects the item type that is compared.
internal class ChatItemDiffCallback(val kind: Int) : DiffUtil.ItemCallback<Any>() {

    /**
     * kind must match the item type of the list using this callback. Otherwise the casts throw
     * ClassCastException on the first diff.
     */
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = when (kind) {
        // Kinds 0 to 15 map to fixed types. Any other value, negative ones included, is treated as
        // FamilyListItem.
        0 -> (oldItem as ChatMessage).id == (newItem as ChatMessage).id
        1 -> (oldItem as ConversationListItem).id == (newItem as ConversationListItem).id
        2 -> (oldItem as PublicationOption).id == (newItem as PublicationOption).id
        3 -> (oldItem as Companion).id == (newItem as Companion).id
        4 -> (oldItem as Frame).id == (newItem as Frame).id
        5 -> (oldItem as CompanionPartItem).id == (newItem as CompanionPartItem).id
        6 -> (oldItem as FramePickerItem).id == (newItem as FramePickerItem).id
        7 -> (oldItem as GameListItem).id == (newItem as GameListItem).id
        8 -> (oldItem as GamePickerItem).id == (newItem as GamePickerItem).id
        9 -> (oldItem as GalleryItem).id == (newItem as GalleryItem).id
        10 -> (oldItem as MediaPickerItem).id == (newItem as MediaPickerItem).id
        11 -> (oldItem as ContactListItem).id == (newItem as ContactListItem).id
        12 -> (oldItem as GifItem).id == (newItem as GifItem).id
        // Stickers are matched by key rather than id, so two entries with the same key count as
        // one item even if their other fields differ.
        13 -> (oldItem as CustomSticker).key == (newItem as CustomSticker).key
        14 -> (oldItem as StickerPickerItem).id == (newItem as StickerPickerItem).id
        // Share contacts are matched by conversationId. A contact reached through two
        // conversations appears as two separate items.
        15 -> (oldItem as ShareContact).conversationId == (newItem as ShareContact).conversationId
        else -> (oldItem as FamilyListItem).id == (newItem as FamilyListItem).id
    }

    /**
     * Contents are compared with each type's equals. A field that equals ignores will not trigger
     * a rebind when it changes. The kind-to-type mapping must stay identical to areItemsTheSame.
     */
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = when (kind) {
        0 -> (oldItem as ChatMessage) == (newItem as ChatMessage)
        1 -> (oldItem as ConversationListItem) == (newItem as ConversationListItem)
        2 -> (oldItem as PublicationOption) == (newItem as PublicationOption)
        3 -> (oldItem as Companion) == (newItem as Companion)
        4 -> (oldItem as Frame) == (newItem as Frame)
        5 -> (oldItem as CompanionPartItem) == (newItem as CompanionPartItem)
        6 -> (oldItem as FramePickerItem) == (newItem as FramePickerItem)
        7 -> (oldItem as GameListItem) == (newItem as GameListItem)
        8 -> (oldItem as GamePickerItem) == (newItem as GamePickerItem)
        9 -> (oldItem as GalleryItem) == (newItem as GalleryItem)
        10 -> (oldItem as MediaPickerItem) == (newItem as MediaPickerItem)
        11 -> (oldItem as ContactListItem) == (newItem as ContactListItem)
        12 -> (oldItem as GifItem) == (newItem as GifItem)
        13 -> (oldItem as CustomSticker) == (newItem as CustomSticker)
        14 -> (oldItem as StickerPickerItem) == (newItem as StickerPickerItem)
        15 -> (oldItem as ShareContact) == (newItem as ShareContact)
        else -> (oldItem as FamilyListItem) == (newItem as FamilyListItem)
    }
}
