package com.telvero.android.data.signup.model

import com.telvero.android.domain.signup.model.MagicLink

import tz.j_2

data class MagicLinkEntity(
    val email: String,
    val type: Type,
    val status: Status
) {

    /**
     * Maps by ordinal, so constants here must stay in MagicLink's order; an extra one here throws
     * ArrayIndexOutOfBoundsException.
     */
    fun toModel() = MagicLink(
        email, MagicLink.Type.values()[type.ordinal], MagicLink.Status.values()[status.ordinal]
    )

    enum class Type {
        @j_2(name = "sign-up") SIGN_UP,
        @j_2(name = "sign-in") SIGN_IN,
        @j_2(name = "pin-recovery") PIN_RECOVERY,
        @j_2(name = "email-address-change") EMAIL_CHANGE
    }

    enum class Status {
        @j_2(name = "active") ACTIVE,
        @j_2(name = "expired") EXPIRED,
        @j_2(name = "used") USED
    }
}
