/*
 * Wraps a list of companions in a single data value.
 */
package com.telvero.android.domain.messaging.model

import com.telvero.android.domain.companions.model.Companion

data class CompanionsResponse(val companions: List<Companion>)
