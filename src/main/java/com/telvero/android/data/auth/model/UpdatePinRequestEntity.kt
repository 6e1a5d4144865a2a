/*
 * Request body that sets a new PIN, keyed by the magic link ID.
 */
package com.telvero.android.data.auth.model

data class UpdatePinRequestEntity(
    val magicLinkID: String,
    val pin: Int,
)
