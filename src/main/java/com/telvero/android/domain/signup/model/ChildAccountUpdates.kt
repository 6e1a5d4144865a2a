/*
 * Every field is nullable and defaults to null, so an instance can carry any subset of child
 * account values.
 */
package com.telvero.android.domain.signup.model

data class ChildAccountUpdates(
    val birthYear: Int? = null,
    val birthMonth: Int? = null,
    val birthDay: Int? = null,
    val adultNickname: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val profilePictureFileID: Int? = null,
    val pin: Int? = null,
)
