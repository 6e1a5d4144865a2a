/*
 * Request for a family token; its only field, a device token, defaults to null.
 */
package com.telvero.android.domain.auth.repository.model

data class FamilyTokenRequest(
    val deviceToken: String? = null,
)
