/*
 * Reasons given when reporting a user, with OTHER for any reason outside the listed ones.
 */
package com.telvero.android.domain.messaging.model

enum class ReportUserType {
    MEAN,
    THREATENED,
    SCARED,
    INAPPROPRIATE,
    OTHER;
}
