/*
 * Request for a child token; each of its three fields defaults to null when omitted.
 */
package com.telvero.android.domain.auth.repository.model

data class ChildTokenRequest(
    val id: Int? = null,
    val pin: Int? = null,
    val deviceToken: String? = null,
)
