/*
 * Holds a contact codes response and turns it into the domain model, which keeps id and url and
 * drops userIDs.
 */
package com.telvero.android.data.invite.model

import com.telvero.android.domain.invite.model.ContactCodesResponse

data class ContactCodesResponseEntity(
    val id: String,
    val url: String,
    val userIDs: List<Int>
) {
    fun toModel(): ContactCodesResponse {
        return ContactCodesResponse(
            id = id,
            url = url
        )
    }
}
