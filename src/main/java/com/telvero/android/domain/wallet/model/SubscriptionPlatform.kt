/*
 * Subscription platforms parsed from strings.
 */
package com.telvero.android.domain.wallet.model

enum class SubscriptionPlatform {
    IOS,
    ANDROID,
    AMAZON,
    UNKNOWN;
    companion object {
        /**
         * Ignores case; null or unmatched text yields UNKNOWN.
         */
        fun fromString(str: String?) = values().find { it.name.equals(str, true) } ?: UNKNOWN
    }
}
