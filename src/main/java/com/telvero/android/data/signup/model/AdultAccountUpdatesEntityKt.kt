/*
 * Maps the domain AdultAccountUpdates to this data-layer entity, copying each field unchanged.
 */
@file:JvmName("AdultAccountUpdatesEntityKt")

package com.telvero.android.data.signup.model

import com.telvero.android.domain.signup.model.AdultAccountUpdates

fun AdultAccountUpdates.toEntity(): AdultAccountUpdatesEntity {
    // Arguments are positional, so reordering same-typed constructor parameters such as firstName
    // and lastName would silently swap their values.
    return AdultAccountUpdatesEntity(
            birthYear,
            firstName,
            lastName,

            magicLinkID,
            profilePictureFileID,

            wantsParentalNotifications,
            wantsPendingRequestsEmail,

            pin
    )
}
