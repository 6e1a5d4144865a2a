/*
 * Holds a single ICE server address with its user name and password.
 */
package com.telvero.android.domain.global.model

data class IceServer(
    val url: String,
    val userName: String,
    val password: String
)
