/*
 * Tags a raw string payload with one of three fixed Key values.
 */
package com.telvero.android.domain.scorecard.model

data class ScorecardGlobalContext(
    val key: Key,
    val payload: String
) {

    enum class Key {
        SCORECARD_BUTTON_DURATION,
        SCORECARD_ACTIVITIES,
        UNKNOWN
    }
}
