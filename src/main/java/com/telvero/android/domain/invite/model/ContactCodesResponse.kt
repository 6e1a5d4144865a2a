/*
 * Pairs a string id with a url string for contact codes.
 */
package com.telvero.android.domain.invite.model

data class ContactCodesResponse(
    val id: String,
    val url: String,
)
