/*
 * Holds a child account in the data layer and converts it to the domain ChildAccount, handing the
 * nested profile picture to FileEntity's own toModel.
 */
package com.telvero.android.data.signup.model

import com.telvero.android.data.file.model.FileEntity
import com.telvero.android.domain.signup.model.ChildAccount

/**
 * showPresence and showTyping default to true, and hasClaimedJalriZo to false, only when
 * omitted; being nullable, an explicit null is kept and passed on to the model.
 */
data class ChildAccountEntity(
        val id: Int,
        val firstName: String,
        val lastName: String,

        val birthYear: Int,
        val birthMonth: Int,
        val birthDay: Int?,

        val profilePicture: FileEntity?,
        val isDeleted: Boolean,
        val canKidSendInvitation: Boolean,
        val canKidMakeVideoCall: Boolean,
        val canKidFollowPath: Boolean,

        val isDummyAccount: Boolean,
        val showPresence: Boolean? = true,
        val showTyping: Boolean? = true,

        val convertedAt: String? = null,
        val createdAt: String? = null,

        val isEarlyUser: Boolean = false,
        val hasClaimedJalriZo: Boolean?=false
) {
        /**
         * Copies every field across unchanged, except that a non-null profilePicture is converted
         * and a null one stays null.
         */
        fun toModel(): ChildAccount {
                // Arguments are positional, so this order must track ChildAccount's constructor;
                // same-typed neighbours such as the three kid permission flags would swap silently
                // if either order changed.
                return ChildAccount(
                        id,
                        firstName,
                        lastName,
                        birthYear,
                        birthMonth,
                        birthDay,
                        profilePicture?.toModel(),
                        isDeleted,
                        canKidSendInvitation,
                        canKidMakeVideoCall,
                        canKidFollowPath,
                        isDummyAccount,
                        showPresence,
                        showTyping,
                        convertedAt,
                        createdAt,
                        isEarlyUser,
                        hasClaimedJalriZo
                )
        }
}
