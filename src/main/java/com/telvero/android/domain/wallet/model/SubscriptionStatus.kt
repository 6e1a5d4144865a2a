/*
 * Subscription states parsed from strings.
 */
package com.telvero.android.domain.wallet.model

enum class SubscriptionStatus {
    DEFAULT,
    EXPIRED,
    CANCELLED,
    ACTIVE;
    companion object {
        /**
         * Ignores case; unmatched text falls back to DEFAULT.
         */
        fun fromString(str: String) = values().find { it.name.equals(str, true) } ?: DEFAULT
    }
}
