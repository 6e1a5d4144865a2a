/*
 * Data-layer requester record; toModel copies each field into the domain Requester and converts
 * the nested profile picture file as well.
 */
package com.telvero.android.data.billing.model

import com.telvero.android.data.file.model.FileEntity
import com.telvero.android.domain.common.model.Requester

data class RequesterEntity(
    val id: Int,
    val firstName: String,
    val lastName: String,
    val nickName: String?,
    val profilePicture: FileEntity?)
{
    fun toModel(): Requester
    {
        return Requester(
            id = id,
            firstName = firstName,
            lastName = lastName,
            nickName = nickName,
            profilePicture = profilePicture?.toModel())
    }
}
