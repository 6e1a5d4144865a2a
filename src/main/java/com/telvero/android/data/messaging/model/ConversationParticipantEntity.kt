/*
 * Holds a conversation participant as read from JSON and converts it to the domain
 * ConversationParticipant, keeping names that may be absent and normalising status and hasLeft for
 * the domain.
 */
package com.telvero.android.data.messaging.model

import com.telvero.android.data.file.model.FileEntity
import com.telvero.android.domain.messaging.model.ConversationParticipant

import com.squareup.moshi.Json

data class ConversationParticipantEntity(
    val id: Int,
    val firstName: String?,
    val lastName: String?,
    val nickname: String?,
    val profilePicture: FileEntity?,
    val status: Status,
    val hasLeft: Boolean?
) {

    @Suppress("EnumEntryName")
    enum class Status {
        /**
         * Moshi reads these lowerCamel JSON strings into the entries.
         */
        @Json(name = "active") ACTIVE,
        @Json(name = "suspended") SUSPENDED,
        @Json(name = "deletedKeepingData") DELETED_KEEPING_DATA,
        @Json(name = "deletedNotKeepingData") DELETED_NOT_KEEPING_DATA
    }

    /**
     * Status is mapped by position, so both enums must keep the same order and count; for example,
     * SUSPENDED has ordinal 1 and becomes the domain entry at index 1.
     */
    fun toModel() = ConversationParticipant(
        id = id,
        firstName = firstName,
        lastName = lastName,
        nickname = nickname,
        profilePicture = profilePicture?.toModel(),
        // the domain status declares its entries in the same order
        status = ConversationParticipant.Status.values()[status.ordinal],
        hasLeft = hasLeft ?: false
    )
}
