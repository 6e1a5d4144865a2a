/*
 * Carries a code string and a numeric PIN for a PIN update request.
 */
package com.telvero.android.domain.auth.repository.model

data class UpdatePinRequest(
    val code: String,
    val pin: Int,
)
