/*
 * Carries a PIN update reply holding a token and an adult account, and converts the account
 * through its own toModel into the domain response.
 */
package com.telvero.android.data.auth.model

import com.telvero.android.data.signup.model.AdultAccountEntity
import com.telvero.android.domain.auth.repository.model.UpdatePinResponse

data class UpdatePinResponseEntity(
    val token: String,
    val adult: AdultAccountEntity,
) {
    fun toModel(): UpdatePinResponse = UpdatePinResponse(
        token = token,
        adult = adult.toModel(),
    )
}
