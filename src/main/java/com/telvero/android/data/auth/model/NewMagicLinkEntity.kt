/*
 * Magic link request body whose type is written through Moshi as a hyphenated name.
 */
package com.telvero.android.data.auth.model

import com.squareup.moshi.Json

data class NewMagicLinkEntity(
    val email: String,
    val type: Type,
) {
    enum class Type { @Json(name = "sign-up") SIGN_UP, @Json(name = "sign-in") SIGN_IN, @Json(name = "pin-recovery") PIN_RECOVERY, @Json(name = "email-address-change") EMAIL_CHANGE }
}
