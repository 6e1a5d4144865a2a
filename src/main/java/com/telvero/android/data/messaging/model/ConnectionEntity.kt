/*
 * Holds one connection as read from JSON and converts it to the domain Connection, carrying the
 * user ID and nickname over unchanged and translating the status entry by entry.
 */
package com.telvero.android.data.messaging.model

import com.telvero.android.domain.messaging.model.Connection

import com.squareup.moshi.Json

data class ConnectionEntity(
    val userID: Int,
    val nickname: String?,
    val status: Status
) {
    @Suppress("EnumEntryName")
    enum class Status {
        /**
         * Moshi matches these lowerCamel JSON strings, not the Kotlin entry names.
         */
        @Json(name = "connected")
        CONNECTED,

        @Json(name = "notConnected")
        NOT_CONNECTED,

        @Json(name = "pending")
        PENDING
    }

    fun toModel() = Connection(
        userID = userID,
        nickname = nickname,
        status = when (status) {
            Status.CONNECTED -> Connection.Status.CONNECTED
            Status.NOT_CONNECTED -> Connection.Status.NOT_CONNECTED
            Status.PENDING -> Connection.Status.PENDING
        }
    )
}
