/*
 * Holds adult-account fields that are all nullable and default to null, so a caller fills in only
 * those it supplies.
 */
package com.telvero.android.domain.signup.model

data class AdultAccountUpdates(
val birthYear: Int? = null,
val firstName: String? = null,
val lastName: String? = null,
val magicLinkID: String? = null,
val profilePictureFileID: Int? = null,
val wantsParentalNotifications: Boolean? = null,
val wantsPendingRequestsEmail: Boolean? = null,
    val pin: Int? = null
)
