/*
 * Maps a mutual-contact record into the domain Contact, converting the optional profile picture.
 */
package com.telvero.android.data.messaging.model

import com.telvero.android.data.file.model.FileEntity
import com.telvero.android.domain.messaging.model.Contact

data class MutualContactEntity(
        val id: Int,
        val firstName: String,
        val lastName: String,
        val nickname: String?,
        val profilePicture: FileEntity?,
        val mutualContactIDs: List<Int>,
) {
    /**
     * Contact is built positionally, so each argument must stay in the constructor's order; the
     * two nulls fill slots this record has no data for.
     */
    fun toModel() = Contact(
            id,
            firstName,
            lastName,
            nickname,
            profilePicture?.toModel(),
            null,
            mutualContactIDs,
            null
    )
}
