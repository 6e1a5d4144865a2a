/*
 * Wraps a companion's creation time as an unparsed string, leaving any date parsing to callers.
 */
package com.telvero.android.domain.companions.model

data class CompanionTimestamp(val createdAt: String)
