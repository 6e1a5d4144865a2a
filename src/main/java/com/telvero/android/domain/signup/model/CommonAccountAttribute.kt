/*
 * Account properties that every implementer must expose; lastName, profilePicture and
 * hasClaimedJalriZo may be null.
 */
package com.telvero.android.domain.signup.model

import com.telvero.android.domain.file.model.FileModel

interface CommonAccountAttribute {
    val id: Int
    val firstName: String
    val lastName: String?
    val profilePicture: FileModel?
    val hasClaimedJalriZo: Boolean?
}
