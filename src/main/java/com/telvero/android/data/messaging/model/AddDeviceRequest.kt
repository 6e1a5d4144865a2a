/*
 * Request body pairing a device token with a type, which defaults to "Android" when not given.
 */
package com.telvero.android.data.messaging.model

data class AddDeviceRequest(
    val token: String,
    val type: String = "Android"
)
