/*
 * Carries an adult account update whose fields are all nullable and default to null, so a caller
 * can fill in only some values.
 */
package com.telvero.android.data.signup.model

data class AdultAccountUpdatesEntity(
        val birthYear: Int? = null,
        val firstName: String? = null,
        val lastName: String? = null,

        val magicLinkID: String? = null,
        val profilePictureFileID: Int? = null,

        val wantsParentalNotifications: Boolean? = null,
        val wantsPendingRequestsEmail: Boolean? = null,

        val pin: Int? = null
)
