/*
 * Request body for a family token, with an optional device token and device type.
 */
package com.telvero.android.data.auth.model

data class FamilyTokenRequestEntity(
    val deviceToken: String?,
    val deviceType: String?,
)
