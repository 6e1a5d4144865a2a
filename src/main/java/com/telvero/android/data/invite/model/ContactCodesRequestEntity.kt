/*
 * Carries the integer user IDs sent when requesting contact codes.
 */
package com.telvero.android.data.invite.model

data class ContactCodesRequestEntity(
    val userIDs: List<Int>
)
