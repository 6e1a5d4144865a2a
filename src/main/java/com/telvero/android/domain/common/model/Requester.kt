/*
 * Identifies a person by id and names; nickname and profile picture may be null.
 */
package com.telvero.android.domain.common.model

import com.telvero.android.domain.file.model.FileModel

data class Requester(
    val id: Int,
    val firstName: String,
    val lastName: String,
    val nickName: String?,
    val profilePicture: FileModel?
)
