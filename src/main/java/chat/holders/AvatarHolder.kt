/*
 * Fills an optional sender avatar with initials and an image URL from an Ownable item, and sends
 * avatar long-presses to the shared long-click callback.
 */
package chat.holders

import chat.ChatItemViewAttributes
import com.telvero.android.domain.messaging.model.ChatItem
import com.telvero.android.domain.messaging.model.Ownable
import com.telvero.android.ui_components.widgets.Avatar

interface AvatarHolder {
    val avatar: Avatar?

    fun bindAvatar(item: ChatItem, onLongClick: ((ChatItem, ChatItemViewAttributes, Boolean) -> Boolean)?) {
        avatar?.apply {
            // The cast throws ClassCastException for an item that is not Ownable, but only when an
            // avatar is present.
            val ownable = item as Ownable
            val user = ownable.user
            setInitials(user?.getInitials())
            imageUrl = ownable.userImageUrl
        }
        avatar?.setOnLongClickListener(PublicationItemLongClickListener(onLongClick, item, 0))
    }
}
