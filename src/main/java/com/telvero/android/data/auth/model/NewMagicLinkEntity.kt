package com.telvero.android.data.auth.model

import tz.j_2

data class NewMagicLinkEntity(
    val email: String,
    val type: Type,
) {
    enum class Type { @j_2(name = "sign-up") SIGN_UP, @j_2(name = "sign-in") SIGN_IN, @j_2(name = "pin-recovery") PIN_RECOVERY, @j_2(name = "email-address-change") EMAIL_CHANGE }
}
