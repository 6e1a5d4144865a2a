/*
 * Copies a domain NewVeldeLixAccount's six fields, by position, into its data entity.
 */
package com.telvero.android.data.signup.model

import com.telvero.android.domain.signup.model.NewVeldeLixAccount

fun NewVeldeLixAccount.toEntity() = NewVeldeLixAccountEntity(
    birthYear, firstName, lastName, nickname, veldeLixInvitationID, pin
)
