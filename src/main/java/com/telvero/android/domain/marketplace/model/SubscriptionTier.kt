/*
 * Maps each tier to a raw int from 0 to 2.
 */
package com.telvero.android.domain.marketplace.model

enum class SubscriptionTier(val rawValue: Int) {
    FREE(0),
    TELVERO_CLUB(1),
    TELVERO_CLUB_PLUS(2);

    companion object {
        /**
         * Any unmatched raw value, such as -1 or 3, falls back to FREE.
         */
        fun fromRawValue(value: Int): SubscriptionTier = values().firstOrNull { it.rawValue == value } ?: FREE
    }
}
