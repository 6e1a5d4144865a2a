/*
 * Converts the domain ChildAccountUpdates into its data entity; @file:JvmName fixes the Java class
 * name that holds this function.
 */
@file:JvmName("ChildAccountUpdatesEntityKt")

package com.telvero.android.data.signup.model

import com.telvero.android.domain.signup.model.ChildAccountUpdates

/**
 * Arguments pass by position, so their order must match the entity constructor's parameters.
 */
fun ChildAccountUpdates.toEntity() = ChildAccountUpdatesEntity(
    firstName, lastName, pin, birthYear, birthMonth, birthDay, profilePictureFileID, adultNickname
)
