/*
 * Carries optional child account fields, each nullable and defaulting to null, so callers may set
 * only some.
 */
package com.telvero.android.data.signup.model

data class ChildAccountUpdatesEntity(
    val firstName: String? = null,
    val lastName: String? = null,
    val pin: Int? = null,
    val birthYear: Int? = null,
    val birthMonth: Int? = null,
    val birthDay: Int? = null,
    val profilePictureFileID: Int? = null,
    val adultNickname: String? = null
)
