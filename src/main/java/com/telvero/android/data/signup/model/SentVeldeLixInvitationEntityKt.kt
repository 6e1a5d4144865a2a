/*
 * Converts each InvitationEntity to a domain Invitation, keeping list order; empty stays empty.
 */
package com.telvero.android.data.signup.model

import com.telvero.android.domain.signup.model.Invitation

fun List<InvitationEntity>.toModel(): List<Invitation> = map { it.toModel() }
