/*
 * Pairs a token string with one of three account kinds: adult, child or family.
 */
package com.telvero.android.domain.auth.repository.model

data class AuthToken(
    val token: String,
    val type: Type,
) {

    enum class Type {
        ADULT,
        CHILD,
        FAMILY,
    }
}
