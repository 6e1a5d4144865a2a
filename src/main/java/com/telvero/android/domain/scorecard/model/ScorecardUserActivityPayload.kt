/*
 * Links an activity id to mutable count and feeling integers.
 */
package com.telvero.android.domain.scorecard.model

data class ScorecardUserActivityPayload(
    val activityId: Int,
    var count: Int,
    var feeling: Int
)
