/*
 * Pairs the created adult account with the token string returned alongside it.
 */
package com.telvero.android.domain.signup.model

data class NewAdultAccountResponse(val adult: AdultAccount, val token: String)
