/*
 * Copies a domain NewAdultAccount into its entity field by field; JvmName fixes the Java class
 * name.
 */
@file:JvmName("NewAdultAccountEntityKt")

package com.telvero.android.data.signup.model

import com.telvero.android.domain.signup.model.NewAdultAccount

fun NewAdultAccount.toEntity(): NewAdultAccountEntity =
    NewAdultAccountEntity(birthYear, firstName, lastName, magicLinkID, pin)
