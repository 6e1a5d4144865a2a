/*
 * Feedback request body pairing a type string with the message body.
 */
package com.telvero.android.data.auth.model

data class SendFeedbackRequest(
    val type: String,
    val body: String,
)
