/*
 * Pairs a user id and optional nickname with a three-state connection status.
 */
package com.telvero.android.domain.messaging.model

data class Connection(
    val userID: Int,
    val nickname: String?,
    val status: Status
) {
    enum class Status {
        CONNECTED,
        NOT_CONNECTED,
        PENDING
    }
}
