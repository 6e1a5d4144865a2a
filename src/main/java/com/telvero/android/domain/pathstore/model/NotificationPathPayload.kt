package com.telvero.android.domain.pathstore.model

import di.ChatInteractor

/**
 * Holds only the companion's id, name and thumbnail, and can be passed wherever a ChatInteractor
 * is expected.
 */
data class NotificationPathPayload(
    val companionID: String,
    val companionName: String,
    val companionThumbnailUrl: String
) : ChatInteractor
