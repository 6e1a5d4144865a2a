/*
 * Data-layer child token request, where all four fields are nullable and default to null.
 */
package com.telvero.android.data.auth.model

data class ChildTokenRequestEntity(
    val id: Int? = null,
    val pin: Int? = null,
    val deviceToken: String? = null,
    val deviceType: String? = null
)
