/*
 * Keeps data, error, warning and client count as nullable, unparsed strings.
 */
package com.telvero.android.data.websocket.model

data class SignalingDataStringifiedWrapper(
    val data: String?,
    val error: String?,
    val warning: String?,
    val clientCount: String?
)
