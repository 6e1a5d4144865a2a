/*
 * Pairs an integer activity id with its name string.
 */
package com.telvero.android.domain.scorecard.model

data class ScorecardActivitiesPayload(
    val id: Int,
    val name: String
)
