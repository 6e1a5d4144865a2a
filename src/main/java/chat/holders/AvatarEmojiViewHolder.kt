/*
 * Binds a custom emoji chat item together with a sender avatar. The base holder's emoji binding
 * runs first, then the AvatarHolder binding fills the avatar view using the same long-click
 * callback.
 */
package chat.holders

import android.view.View
import chat.ChatItemViewAttributes
import com.telvero.android.R
import com.telvero.android.domain.messaging.model.ChatItem
import com.telvero.android.ui_components.widgets.Avatar
import wallpaper3.WallpaperTheme

class AvatarEmojiViewHolder(view: View, theme: WallpaperTheme) : BaseEmojiViewHolder(view, theme),
    AvatarHolder {
    /**
     * Looked up once on first access and then cached; a layout without this id gives null.
     */
    override val avatar: Avatar? by lazy { itemView.findViewById<Avatar>(R.id.chat_item_img_avatar) }

    override fun bindEmoji(
        emoji: ChatItem.CustomEmoji,
        onClick: (ChatItem) -> Unit,
        onLongClick: (ChatItem, ChatItemViewAttributes, Boolean) -> Boolean
    ) {
        super.bindEmoji(emoji, onClick, onLongClick)
        val id = emoji.id
        bindAvatar(emoji, onLongClick)
    }
}
