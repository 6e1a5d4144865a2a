package com.telvero.android.domain.messaging.model

import wallpaper3.Wallpaper

data class Conversation(
    val id: Int,
    val isUnread: Boolean,
    val isOneOnOne: Boolean,
    val haveLeft: Boolean,
    val users: List<ConversationParticipant>,
    val conversationName: String?,
    val wallpaper: Wallpaper,
    /** Kept on this device only: the server's conversation carries no mute flag. */
    val muted: Boolean = false
) {
    /**
     * One-on-one chats ignore conversationName; groups fall back to getGroupName only when it is
     * null.
     */
    fun getPreferGroupName(excludeUserId: Int? = null): String =
        if (isOneOnOne) {
            getUserNames(excludeUserId)
        } else {
            conversationName ?: getGroupName(excludeUserId)
        }

    /**
     * Builds a string from the names of the users in the conversation, excluding the user with [excludeUserId] if provided.
     * Users who have left the group or whose account has been deleted are excluded as well.
     */
    fun getUserNames(excludeUserId: Int? = null): String =
        users.filter { it.id != excludeUserId }
            .filter { !it.hasLeft && !it.isDeleted }
            .map { it.getName() }.sorted().joinToString()

    /**
     * Unlike getUserNames, this keeps users who left and prefers their nickname over the name.
     */
    private fun getGroupName(excludeUserId: Int? = null): String =
        users.filter { it.id != excludeUserId }
            .map {
                // Users deleted without kept data show as DELETED_USER, not by name.
                if (it.status == ConversationParticipant.Status.DELETED_NOT_KEEPING_DATA) {
                    DELETED_USER
                } else it.nickname ?: it.getName()
            }.sorted().joinToString()
}
