/*
 * Groups a conversation's title, flags, participants and wallpaper, with checks over the
 * participants.
 */
package com.telvero.android.domain.messaging.model

import wallpaper3.Wallpaper

class ChatSetUpResult(
    val title: String,
    val isOneOnOne: Boolean,
    val isComposerDisabled: Boolean,
    val hasLeft: Boolean,
    val users: List<ConversationParticipant>,
    val wallpaper: Wallpaper
) {
    fun hasAnyUserLeft(): Boolean = users.any { it.hasLeft }

    /**
     * True also for an empty list; e.g. users 5 and deleted 7, excluding 5, gives true.
     */
    fun isUserDeletedExcept(excludeUserId: Int): Boolean =
        users.all { it.id == excludeUserId || it.isDeleted }
}
