/*
 * Carries a companion id plus start and end dates, all strings.
 */
package com.telvero.android.domain.scorecard.model

data class ScorecardButtonPayload(
    val companionId: String,
    val startDate: String,
    val endDate: String
)
