/*
 * Data-layer request for an adult token, where every field is nullable and defaults to null.
 */
package com.telvero.android.data.auth.model

data class AdultTokenRequestEntity(
    val id: Int? = null,
    val pin: Int? = null,
    val email: String? = null,
    val magicLinkID: String? = null,
    val deviceToken: String? = null,
    val deviceType: String? = null
)
