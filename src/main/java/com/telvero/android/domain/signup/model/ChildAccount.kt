/*
 * Models a child account with its identity, birth date (the day may be null), profile picture,
 * several permission flags and timestamps kept as strings.
 */
package com.telvero.android.domain.signup.model

import com.telvero.android.domain.file.model.FileModel

/**
 * Satisfies CommonAccountAttribute by overriding id, the names, profilePicture and
 * hasClaimedJalriZo; showPresence and showTyping default to true and isEarlyUser to false.
 */
data class ChildAccount(
    override val id: Int,
    override val firstName: String,
    override val lastName: String,
    val birthYear: Int,
    val birthMonth: Int,
    val birthDay: Int?,
    override val profilePicture: FileModel?,
    val isDeleted: Boolean,
    val canKidSendInvitation: Boolean,
    val canKidMakeVideoCall: Boolean,
    val canKidFollowPath: Boolean,
    val isDummyAccount: Boolean,
    val showPresence: Boolean? = true,
    val showTyping: Boolean? = true,
    val convertedAt: String?= null,
    val createdAt: String? = null,
    val isEarlyUser: Boolean = false,
    override val hasClaimedJalriZo: Boolean? = null
) : CommonAccountAttribute
