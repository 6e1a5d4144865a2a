/*
 * Sealed base for account-creation data; subclasses must supply names, a numeric PIN and an
 * optional birth year.
 */
package com.telvero.android.domain.signup.model

sealed class NewAccount {
    abstract val firstName: String
    abstract val lastName: String
    abstract val pin: Int
    abstract val birthYear: Int?
}
