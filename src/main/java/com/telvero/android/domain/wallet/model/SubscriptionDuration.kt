/*
 * Subscription lengths parsed from strings.
 */
package com.telvero.android.domain.wallet.model

enum class SubscriptionDuration {
    MONTH,
    YEAR,
    UNKNOWN;
    companion object {
        /**
         * Ignores case; null or unmatched text yields UNKNOWN.
         */
        fun fromString(str: String?) = values().find { it.name.equals(str, true) } ?: UNKNOWN
    }
}
