/*
 * Holds a report on one user, tied to one message ID, with a type string and optional body text.
 */
package com.telvero.android.data.messaging.model

data class ReportUserRequest(
  val userID: Int,
  val messageID: Int,
  val type: String,
  val body: String?
)
