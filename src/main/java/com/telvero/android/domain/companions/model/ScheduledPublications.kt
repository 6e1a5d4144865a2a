/*
 * Wraps a list of scheduled publications into one value.
 */
package com.telvero.android.domain.companions.model

data class ScheduledPublications(
    val scheduledPublications: List<ScheduledPublication>
)
