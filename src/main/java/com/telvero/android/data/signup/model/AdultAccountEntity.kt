/*
 * Maps a data-layer account record to the domain AdultAccount, copying each field across
 * unchanged. The nested profile picture goes through its own toModel and stays null when absent.
 * Defaults let a record built without the trailing flags still construct: the message-sent and
 * privacy-screen flags start false, and presence and typing start on.
 */
package com.telvero.android.data.signup.model

import com.telvero.android.data.file.model.FileEntity
import com.telvero.android.domain.signup.model.AdultAccount

data class AdultAccountEntity(
    val id: Int,
    val firstName: String,
    val lastName: String,
    val nickname : String?,
    val email: String,
    val profilePicture: FileEntity?,
    val isSolo: Boolean,
    val isDeleted: Boolean,
    val hasSentVideoMessage: Boolean = false,
    val hasSentPhotoMessage: Boolean = false,
    val hasSentAudioMessage: Boolean = false,
    val hasSentTextMessage: Boolean = false,
    val hasSeenPrivacyScreen: Boolean = false,
    val showPresence: Boolean? = true,
    val showTyping: Boolean? = true,
    val createdAt: String? = null,
    val isEarlyUser: Boolean = false,
    val hasClaimedJalriZo: Boolean? = false,
) {
    /**
     * Arguments are passed by name, so reordering the parameters of either class cannot silently
     * swap same-typed values. The nullable showPresence, showTyping and hasClaimedJalriZo pass
     * through as is, null included.
     */
    fun toModel() = AdultAccount(
        id = id,
        firstName = firstName,
        lastName = lastName,
        nickname = nickname,
        email = email,
        profilePicture = profilePicture?.toModel(),
        isSolo = isSolo,
        isDeleted = isDeleted,
        hasSentVideoMessage = hasSentVideoMessage,
        hasSentPhotoMessage = hasSentPhotoMessage,
        hasSentAudioMessage = hasSentAudioMessage,
        hasSentTextMessage = hasSentTextMessage,
        hasSeenPrivacyScreen = hasSeenPrivacyScreen,
        showPresence = showPresence,
        showTyping = showTyping,
        createdAt = createdAt,
        isEarlyUser = isEarlyUser,
        hasClaimedJalriZo = hasClaimedJalriZo
    )
}
