package chat.holders

import com.telvero.android.domain.messaging.model.ChatItem

/** A tap on a chat item, passed the item. */
typealias ChatItemClickListener = (ChatItem) -> Unit
