/*
 * Models a pending contact as a parcelable value whose name, thumbnail URL and initials are
 * getters recomputed on each access.
 */
package com.telvero.android.domain.invite.model

import android.os.Parcelable

import androidx.annotation.Keep
import app.helpers.AppHelpers

import com.telvero.android.domain.file.model.FileModel

import kotlinx.parcelize.Parcelize

import app.util2.AppUtils

@Keep
@Parcelize
data class PendingContact(
    val id: Int,
    val firstName: String,
    val lastName: String,
    val nickname: String?,
    val profilePicture: FileModel?,
    val role: Role,
) : Parcelable {
    /**
     * Trim drops the spare space when a name part is empty, e.g. "Ann" and "" give "Ann".
     */
    val fullName: String get() = "$firstName $lastName".trim()

    val imageUrl: String? get() = AppUtils.getThumbnailUrl(profilePicture?.id)

    val initials: String get() = AppHelpers.initials(firstName, lastName)

    enum class Role {
        ADULT, KID
    }
}
