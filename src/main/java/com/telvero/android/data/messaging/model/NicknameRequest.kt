package com.telvero.android.data.messaging.model

/**
 * Nickname may be null.
 */
data class NicknameRequest(
    val nickname: String?
)
