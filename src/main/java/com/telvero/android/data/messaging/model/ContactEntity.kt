/*
 * Holds a contact as read from JSON and turns it into the domain Contact, converting the picture
 * and each connection through their own toModel methods.
 */
package com.telvero.android.data.messaging.model

import com.telvero.android.data.file.model.FileEntity
import com.telvero.android.domain.messaging.model.Contact

data class ContactEntity(
    val id: Int,
    val firstName: String,
    val lastName: String,
    val nickname: String?,
    val contactCode: String?,
    val profilePicture: FileEntity?,
    val connections: List<ConnectionEntity>?
) {
    fun toModel() = Contact(
        id = id,
        firstName = firstName,
        lastName = lastName,
        nickname = nickname,
        profilePicture = profilePicture?.toModel(),
        connections = connections?.map { it.toModel() },
        mutualContactIds = emptyList(),
        contactCode = contactCode
    )
}
