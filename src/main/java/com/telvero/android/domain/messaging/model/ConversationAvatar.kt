/*
 * Names, picture URL and initials for one conversation user.
 */
package com.telvero.android.domain.messaging.model

import app.helpers.AppHelpers

data class ConversationAvatar(
    val userId: Int,
    val firstName: String?,
    val lastName: String?,
    val imageUrl: String?
) {

    /**
     * Uses only the first name, and gives an empty string when it is null.
     */
    val displayName: String
        get() {
            return firstName ?: ""
        }

    val initials: String
        get() = AppHelpers.initials(firstName, lastName)
}
