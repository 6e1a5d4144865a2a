/*
 * Pairs a session description string with its type, mapped to domain elsewhere.
 */
package com.telvero.android.data.websocket.model

data class SessionDescriptionContentEntity(
    val sessionDescription: String,
    val type: String
)
