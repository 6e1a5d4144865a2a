/*
 * Pairs a requested key with its payload, both carried as plain strings.
 */
package com.telvero.android.domain.games.ppi.model

data class UserContextResponse(
    val requestedKey: String,
    val payload: String
)
