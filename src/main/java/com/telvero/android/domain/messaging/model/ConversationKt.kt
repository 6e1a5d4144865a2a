/*
 * Placeholder name for deleted users, and a helper that removes one user from every conversation.
 */
@file:JvmName("ConversationKt")

package com.telvero.android.domain.messaging.model

const val DELETED_USER = "Deleted user"

fun List<Conversation>.excludeCurrentUser(currentUserId: Int?): List<Conversation> {
    // A null id returns this same list unchanged.
    return if (currentUserId != null) {
        map { conversation ->
            conversation.copy(
                users = conversation.users.filter { it.id != currentUserId }
            )
        }
    }
    else this
}
