package com.telvero.android.domain.auth.repository.model

import com.telvero.android.domain.signup.model.AdultAccount

/**
 * Pairs a token string with an adult account as the result of a PIN update.
 */
data class UpdatePinResponse(
    val token: String,
    val adult: AdultAccount,
)
