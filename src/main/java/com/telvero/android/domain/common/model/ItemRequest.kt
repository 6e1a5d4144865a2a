/*
 * Carries expiry details as four unparsed strings that the class never cross-checks.
 */
package com.telvero.android.domain.common.model

data class ItemRequest(
    val expiresAt: String,
    val expirationDay: String,
    val currentDay: String,
    val expirationTime: String
)
