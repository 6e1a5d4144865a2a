/*
 * Models a magic link whose type and status Moshi reads from strings such as "sign-in" or "used",
 * and converts it to the domain MagicLink.
 */
package com.telvero.android.data.signup.model

import com.telvero.android.domain.signup.model.MagicLink

import com.squareup.moshi.Json

data class MagicLinkEntity(
    val email: String,
    val type: Type,
    val status: Status
) {

    /**
     * Maps by position, not by name, so each domain enum must list its constants in this same
     * order; for example EXPIRED, index 1, becomes the domain Status at index 1.
     */
    fun toModel() = MagicLink(
        email, MagicLink.Type.values()[type.ordinal], MagicLink.Status.values()[status.ordinal]
    )

    enum class Type {
        @Json(name = "sign-up") SIGN_UP,
        @Json(name = "sign-in") SIGN_IN,
        @Json(name = "pin-recovery") PIN_RECOVERY,
        @Json(name = "email-address-change") EMAIL_CHANGE
    }

    enum class Status {
        @Json(name = "active") ACTIVE,
        @Json(name = "expired") EXPIRED,
        @Json(name = "used") USED
    }
}
