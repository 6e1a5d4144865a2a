/*
 * Holds a report on one message: its ID, a type string and optional body text.
 */
package com.telvero.android.data.messaging.model

data class ReportMessageRequest(
  val messageID: Int,
  val type: String,
  val body: String?
)
