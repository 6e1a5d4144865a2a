/*
 * Binds a custom sticker chat item together with a sender avatar. The base sticker binding runs
 * first, then the AvatarHolder binding receives the sticker and the same long-click callback.
 */
package chat.holders

import android.view.View
import chat.ChatItemViewAttributes
import com.telvero.android.R
import com.telvero.android.domain.messaging.model.ChatItem
import com.telvero.android.ui_components.widgets.Avatar
import wallpaper3.WallpaperTheme

class AvatarStickerViewHolder(view: View, theme: WallpaperTheme) : BaseStickerViewHolder(view, theme),
    AvatarHolder {
    /**
     * Resolved once on first access and cached; null when the row layout lacks this id.
     */
    override val avatar: Avatar? by lazy { itemView.findViewById<Avatar>(R.id.chat_item_img_avatar) }

    override fun bindSticker(
        sticker: ChatItem.CustomSticker,
        onClick: (ChatItem) -> Unit,
        onLongClick: (ChatItem, ChatItemViewAttributes, Boolean) -> Boolean
    ) {
        super.bindSticker(sticker, onClick, onLongClick)
        val id = sticker.id
        bindAvatar(sticker, onLongClick)
    }
}
