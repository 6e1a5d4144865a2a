/*
 * Holds one conversation member's identity, status and whether they left, and derives display
 * values from these fields: a name, initials from first and last name, and one flag for members
 * who left or were deleted.
 */
package com.telvero.android.domain.messaging.model

import app.helpers.AppHelpers


import com.telvero.android.domain.file.model.FileModel

data class ConversationParticipant(
    val id: Int,
    val firstName: String?,
    val lastName: String?,
    val nickname: String?,
    val profilePicture: FileModel?,
    val status: Status,
    val hasLeft: Boolean
) {

    enum class Status {
        ACTIVE,
        SUSPENDED,
        DELETED_KEEPING_DATA,
        DELETED_NOT_KEEPING_DATA
    }

    fun getInitials() = AppHelpers.initials(firstName, lastName)

    /**
     * Prefers the nickname, then the first name, and falls back to an empty string when both are
     * null.
     */
    fun getName() = nickname ?: firstName ?: ""

    /**
     * Both deleted statuses count, whether or not data was kept; SUSPENDED does not.
     */
    val isDeleted: Boolean get() = status == Status.DELETED_KEEPING_DATA || status == Status.DELETED_NOT_KEEPING_DATA

    fun hasLeftOrDeleted() = hasLeft || isDeleted

    /**
     * Not reportable when it is the current user, has no first name or the family member ids are missing
     */
    fun isReportable(currentUserId: Int, familyMemberIds: List<Int>?) = (
            id != currentUserId &&
                    firstName != null &&
                    familyMemberIds != null)

}
