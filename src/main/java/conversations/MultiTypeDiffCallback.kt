/*
 * Provides one DiffUtil.ItemCallback shared by many list types, with the integer type choosing
 * which class the items are cast to. areItemsTheSame matches rows by an identity key such as id,
 * hash or key. DiffUtil then calls areContentsTheSame, which compares with equals, to decide
 * whether a matched row needs rebinding. Codes 0 to 16 each name a class, and any other code falls
 * back to SelectableUser.
 */
package conversations

import androidx.recyclerview.widget.DiffUtil
import conversations.dummy.ConversationListItem as ChatListItem
import app.groupchat.ChatDetailItem
import app.contact.details.ContactListItem
import app.elnedor.ElneDorItem
import app.household2.ListItem
import app.ui.helpers.PurchasableCurrencyItem
import obterel.InvitationListState
import com.telvero.android.domain.ffmpeg.model.AudioFX
import com.telvero.android.domain.messaging.model.ChatMessage
import com.telvero.android.domain.plg.model.PLG
import com.telvero.android.domain.stickers.model.StickerPackSticker
import com.telvero.android.domain.wallet.model.RequestedCurrency
import com.telvero.android.wallet.userselector.model.SelectableUser
import wallet.subscription.avatars.SubscriptionHouseholdAvatarItem
import wallet.userrow.UserRowItem

/**
 * type must match the runtime class of every item passed in, since each branch casts without
 * checking and a mismatch throws ClassCastException.
 */
class MultiTypeDiffCallback<T : Any>(val type: Int): DiffUtil.ItemCallback<T>() {
    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean {
        return when (type) {
            // Here ConversationListItem is the sealed class from this package; code 5 uses the one
            // from conversations.dummy, imported as ChatListItem.
            0 -> oldItem as ConversationListItem == newItem as ConversationListItem
            1 -> oldItem as ChatDetailItem == newItem as ChatDetailItem
            2 -> oldItem as AudioFX == newItem as AudioFX
            3 -> oldItem as ChatMessage == newItem as ChatMessage
            4 -> oldItem as ContactListItem == newItem as ContactListItem
            5 -> oldItem as ChatListItem == newItem as ChatListItem
            6 -> oldItem as String == newItem as String
            7 -> oldItem as ElneDorItem == newItem as ElneDorItem
            8 -> oldItem as InvitationListState == newItem as InvitationListState
            // Codes 9 and 10 both delegate to the sticker helpers below.
            9 -> isSameStickerObject(oldItem as StickerPackSticker, newItem as StickerPackSticker)
            10 -> isSameStickerObject(oldItem as StickerPackSticker, newItem as StickerPackSticker)
            11 -> oldItem as PLG == newItem as PLG
            12 -> oldItem as RequestedCurrency == newItem as RequestedCurrency
            13 -> oldItem as ListItem == newItem as ListItem
            14 -> oldItem as PurchasableCurrencyItem == newItem as PurchasableCurrencyItem
            15 -> oldItem as SubscriptionHouseholdAvatarItem == newItem as SubscriptionHouseholdAvatarItem
            16 -> oldItem as UserRowItem == newItem as UserRowItem
            else -> oldItem as SelectableUser == newItem as SelectableUser
        }
    }

    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean {
        return when (type) {
            // NoConversation rows all report -1, so two placeholders are treated as the same row.
            0 -> (oldItem as ConversationListItem).conversationId == (newItem as ConversationListItem).conversationId
            1 -> (oldItem as ChatDetailItem).hash == (newItem as ChatDetailItem).hash
            2 -> (oldItem as AudioFX).type == (newItem as AudioFX).type
            3 -> (oldItem as ChatMessage).id == (newItem as ChatMessage).id
            4 -> (oldItem as ContactListItem).id == (newItem as ContactListItem).id
            // Matching on viewType means any two entries of one view type count as the same row,
            // which leaves areContentsTheSame to decide whether it changed.
            5 -> (oldItem as ChatListItem).viewType == (newItem as ChatListItem).viewType
            // For strings, identity and content coincide, so matched strings never need rebinding.
            6 -> (oldItem as String) == (newItem as String)
            7 -> (oldItem as ElneDorItem).key == (newItem as ElneDorItem).key
            8 -> (oldItem as InvitationListState).id == (newItem as InvitationListState).id
            9 -> isSameStickerId(oldItem as StickerPackSticker, newItem as StickerPackSticker)
            10 -> isSameStickerId(oldItem as StickerPackSticker, newItem as StickerPackSticker)
            11 -> (oldItem as PLG).id == (newItem as PLG).id
            12 -> (oldItem as RequestedCurrency).id == (newItem as RequestedCurrency).id
            13 -> (oldItem as ListItem).id == (newItem as ListItem).id
            14 -> (oldItem as PurchasableCurrencyItem).id == (newItem as PurchasableCurrencyItem).id
            // Household avatars are matched by hashValue rather than by an id.
            15 -> (oldItem as SubscriptionHouseholdAvatarItem).hashValue == (newItem as SubscriptionHouseholdAvatarItem).hashValue
            16 -> (oldItem as UserRowItem).id == (newItem as UserRowItem).id
            else -> (oldItem as SelectableUser).id == (newItem as SelectableUser).id
        }
    }

    /**
     * Both branches compare with equals, so the result is the same for every type.
     */
    fun isSameStickerObject(oldItem: StickerPackSticker, newItem: StickerPackSticker): Boolean {
        return when (type) {
            9 -> oldItem == newItem
            else -> oldItem == newItem
        }
    }

    /**
     * Both branches compare id, so the result does not depend on type.
     */
    fun isSameStickerId(oldItem: StickerPackSticker, newItem: StickerPackSticker): Boolean {
        return when (type) {
            9 -> oldItem.id == newItem.id
            else -> oldItem.id == newItem.id
        }
    }
}
