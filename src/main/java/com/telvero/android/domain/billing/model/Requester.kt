/*
 * Holds a requester's identity: a numeric id, first and last names, and an optional nickname and
 * profile picture.
 */
package com.telvero.android.domain.billing.model

import com.telvero.android.domain.file.model.FileModel

data class Requester(
    val id: Int,
    val firstName: String,
    val lastName: String,
    val nickName: String?,
    val profilePicture: FileModel?
)
