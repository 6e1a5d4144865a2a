/*
 * Describes who sent an invitation and converts it to the domain sender, mapping the picture only
 * when present.
 */
package com.telvero.android.data.signup.model

import com.telvero.android.data.file.model.FileEntity
import com.telvero.android.domain.signup.model.VeldeLixInvitationSender

data class VeldeLixInvitationSenderEntity(
    val id: Int,
    val firstName: String,
    val lastName: String,
    val profilePicture: FileEntity?
) {
    fun toModel() = VeldeLixInvitationSender(id, firstName, lastName, profilePicture?.toModel())

}
