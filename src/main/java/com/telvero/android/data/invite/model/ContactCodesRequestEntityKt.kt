/*
 * Maps a domain ContactCodesRequest to its data entity, passing the user ID list through
 * unchanged.
 */
@file:JvmName("ContactCodesRequestEntityKt")

package com.telvero.android.data.invite.model

import com.telvero.android.domain.invite.model.ContactCodesRequest

fun ContactCodesRequest.toEntity(): ContactCodesRequestEntity {
    return ContactCodesRequestEntity(
        userIDs = userIDs
    )
}
