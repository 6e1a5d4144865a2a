/*
 * Carries the fields for creating an adult account; only birthYear may be null.
 */
package com.telvero.android.data.signup.model

data class NewAdultAccountEntity(
    val birthYear: Int?,
    val firstName: String,
    val lastName: String,
    val magicLinkID: String,
    val pin: Int
)
