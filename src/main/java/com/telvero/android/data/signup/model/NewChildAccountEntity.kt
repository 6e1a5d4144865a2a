/*
 * Carries the fields for creating a child account; birthMonth is required, while birth year, day,
 * picture file and adult nickname may be null.
 */
package com.telvero.android.data.signup.model

data class NewChildAccountEntity(
    val firstName: String,
    val lastName: String,
    val pin: Int,
    val birthYear: Int?,
    val birthMonth: Int,
    val birthDay: Int?,
    val profilePictureFileID: Int?,
    val adultNickname: String?,
    val sendConsentEmail: Boolean
)
