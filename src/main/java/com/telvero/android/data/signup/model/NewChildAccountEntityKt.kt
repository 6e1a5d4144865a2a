/*
 * Copies a domain NewChildAccount into its entity by position, so the argument order must match
 * the constructor; birthYear and birthDay are both Int?, so swapping them would still compile.
 */
@file:JvmName("NewChildAccountEntityKt")

package com.telvero.android.data.signup.model

import com.telvero.android.domain.signup.model.NewChildAccount

fun NewChildAccount.toEntity(): NewChildAccountEntity = NewChildAccountEntity(
    firstName,
    lastName,
    pin,
    birthYear,
    birthMonth,
    birthDay,
    profilePictureFileID,
    adultNickname,
    sendConsentEmail
)
