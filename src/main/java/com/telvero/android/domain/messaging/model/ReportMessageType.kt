/*
 * Reasons given when reporting a message, with OTHER for any reason outside the listed ones.
 */
package com.telvero.android.domain.messaging.model

enum class ReportMessageType {
    MEAN,
    INAPPROPRIATE,
    DISLIKE,
    OTHER;
}
