package com.telvero.android.domain.auth.repository.model

import com.telvero.android.domain.file.model.FileModel

/**
 * The three kid permission flags default to true. isSolo, hasSentMessages and
 * hasClaimedJalriZo default to null, which stays distinct from false.
 */
data class Account(val id: Int,
                   val firstName: String,
                   val lastName: String,
                   val email: String?,
                   val profilePicture: FileModel?,
                   val isDeleted: Boolean,
                   val isSolo: Boolean? = null,
                   val hasSentMessages: Boolean? = null,
                   val canKidSendInvitation: Boolean = true,
                   val canKidMakeVideoCall: Boolean = true,
                   val canKidFollowPath: Boolean = true,
                   val isDummy: Boolean = false,
                   val isKid: Boolean = false,
                   val showTyping: Boolean? = true,
                   val showPresence: Boolean? = true,
                   val isEarlyUser: Boolean = false,
                   val hasClaimedJalriZo: Boolean? = null)
