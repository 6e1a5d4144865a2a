package com.telvero.android.data.auth.model

/**
 * authKey names the stored entry; tokenEntity holds its token and type.
 */
data class AuthDatabaseEntity(
    val authKey: String,
    val tokenEntity: AuthTokenEntity
)
