/*
 * Person record with name parts, picture, connections and mutual contact ids.
 */
package com.telvero.android.domain.messaging.model

import com.telvero.android.domain.file.model.FileModel

data class Contact(
    val id: Int,
    val firstName: String,
    val lastName: String,
    val nickname: String?,
    val profilePicture: FileModel?,
    val connections: List<Connection>?,
    val mutualContactIds: List<Int>,
    val contactCode: String? = null
) {
    /**
     * trim drops the padding space, e.g. "Ann " becomes "Ann" when includeLast is false, or " Lee"
     * becomes "Lee" for an empty first name.
     */
    fun getDisplayName(includeLast: Boolean): String =
        "$firstName ${if (includeLast) lastName else ""}".trim()
}
