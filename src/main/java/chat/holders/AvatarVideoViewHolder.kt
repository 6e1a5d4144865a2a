/*
 * Binds a video chat item together with a sender avatar. The base video binding, which ends by
 * calling disableTouch, runs first, then the AvatarHolder binding fills the avatar.
 */
package chat.holders

import android.view.View
import chat.ChatItemViewAttributes
import com.telvero.android.R
import com.telvero.android.domain.messaging.model.ChatItem
import com.telvero.android.ui_components.widgets.Avatar
import wallpaper3.WallpaperTheme

class AvatarVideoViewHolder(view: View, theme: WallpaperTheme) : BaseVideoViewHolder(view, theme),
    AvatarHolder {
    /**
     * Found lazily once per holder; null if the inflated layout has no such view.
     */
    override val avatar: Avatar? by lazy { itemView.findViewById<Avatar>(R.id.chat_item_img_avatar) }

    override fun bindVideo(
        video: ChatItem.Video,
        onClick: (ChatItem) -> Unit,
        onLongClick: (ChatItem, ChatItemViewAttributes, Boolean) -> Boolean
    ) {
        super.bindVideo(video, onClick, onLongClick)
        val id = video.id
        bindAvatar(video, onLongClick)
    }
}
