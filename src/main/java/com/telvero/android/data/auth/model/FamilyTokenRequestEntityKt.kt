/*
 * Converts a domain family token request into the request entity sent for a family token.
 */
package com.telvero.android.data.auth.model

import com.telvero.android.domain.auth.repository.model.FamilyTokenRequest

fun FamilyTokenRequest.toEntity(): FamilyTokenRequestEntity {
    return FamilyTokenRequestEntity(
        deviceToken = deviceToken,
        deviceType = deviceToken?.takeIf { it.isNotBlank() }?.let { "Android" },
    )
}
