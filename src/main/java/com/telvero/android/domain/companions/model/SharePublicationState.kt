/*
 * Closed set of share-publication stages: idle, sending, sent, or an error carrying both the
 * caught exception and a UI error message.
 */
package com.telvero.android.domain.companions.model

import app.ui.model.ErrorMessage

sealed class SharePublicationState {
    object Idle : SharePublicationState()
    object Sending : SharePublicationState()
    object Sent : SharePublicationState()

    data class Error(
        val exception: Exception,
        val errorMessage: ErrorMessage,
    ) : SharePublicationState()
}
