/*
 * Pairs a created adult account with its token; toModel converts the adult through its own toModel
 * and keeps the token.
 */
package com.telvero.android.data.signup.model

import com.telvero.android.domain.signup.model.NewAdultAccountResponse

data class NewAdultAccountResponseEntity(
    val adult: AdultAccountEntity,
    val token: String
) {
    fun toModel(): NewAdultAccountResponse = NewAdultAccountResponse(adult.toModel(), token)
}
