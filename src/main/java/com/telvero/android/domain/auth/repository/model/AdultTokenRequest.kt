/*
 * Holds the fields of an adult token request, each defaulting to null.
 */
package com.telvero.android.domain.auth.repository.model

data class AdultTokenRequest(
        val id: Int? = null,
        val pin: Int? = null,
        val email: String? = null,
        val magicLinkID: String? = null,
        val deviceToken: String? = null
)
