/*
 * Attaches a list of reactions to a chat item by copying the item with that list in place of its
 * reactions.
 */
package app.reaction2

import com.telvero.android.domain.messaging.model.ChatItem
import com.telvero.android.domain.reaction.model.Reaction

/**
 * Each listed subtype has its own copy, so each needs its own branch. Any subtype not listed here
 * is returned as the same instance, without the new reactions.
 */
internal fun ChatItem.withReactions(list: List<Reaction>): ChatItem = when (val item = this) {
    is ChatItem.Text          -> item.copy(reactions = list)
    is ChatItem.Sticker       -> item.copy(reactions = list)
    is ChatItem.Gif           -> item.copy(reactions = list)
    is ChatItem.Photo         -> item.copy(reactions = list)
    is ChatItem.Video         -> item.copy(reactions = list)
    is ChatItem.Audio         -> item.copy(reactions = list)
    is ChatItem.CustomEmoji   -> item.copy(reactions = list)
    is ChatItem.CustomSticker -> item.copy(reactions = list)
    is ChatItem.StickerAsset  -> item.copy(reactions = list)
    is ChatItem.GameSession   -> item.copy(reactions = list)
    is ChatItem.Activity.GameInvitation -> item.copy(reactions = list)
    else -> this
}
