/*
 * Pairs an issued token string with the adult account it comes with.
 */
package com.telvero.android.domain.auth.repository.model

import com.telvero.android.domain.signup.model.AdultAccount

data class AdultTokenResponse(
    val token: String,
    val adult: AdultAccount,
)
