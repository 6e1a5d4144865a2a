/*
 * Holds a conversation as read from JSON and converts it to the domain Conversation, mapping each
 * participant in order and falling back to a default wallpaper.
 */
package com.telvero.android.data.messaging.model

import com.telvero.android.data.wallpaper.model.WallpaperEntity
import com.telvero.android.domain.messaging.model.Conversation

import wallpaper3.Wallpaper

data class ConversationEntity(
    val id: Int,
    val isUnread: Boolean,
    val isOneOnOne: Boolean,
    val haveLeft: Boolean,
    val users: List<ConversationParticipantEntity>,
    val conversationName: String?,
    val wallpaper: WallpaperEntity?
) {

    fun toModel() = Conversation(
        id = id,
        isUnread = isUnread,
        isOneOnOne = isOneOnOne,
        haveLeft = haveLeft,
        users = users.map { it.toModel() },
        conversationName = conversationName,
        wallpaper = wallpaper?.toModel() ?: Wallpaper.DEFAULT
    )
}
