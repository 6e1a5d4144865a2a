/*
 * Pairs an email address with one of four purposes a magic link can serve.
 */
package com.telvero.android.domain.auth.repository.model

data class NewMagicLink(
    val email: String,
    val type: Type,
) {

    enum class Type {
        SIGN_UP,
        SIGN_IN,
        PIN_RECOVERY,
        EMAIL_CHANGE,
    }
}
