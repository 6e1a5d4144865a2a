/*
 * Copies a domain NewVeldeLixInvitation's email and first name into its data entity.
 */
package com.telvero.android.data.signup.model

import com.telvero.android.domain.signup.model.NewVeldeLixInvitation

fun NewVeldeLixInvitation.toEntity() = NewVeldeLixInvitationEntity(email, firstName)
