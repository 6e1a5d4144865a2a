/*
 * Names two plugin activity kinds; the parser maps their exact lowercase strings and returns null
 * for anything else.
 */
package com.telvero.android.ppi.plugin

enum class ActivityType {
    PPI_DOODLE,
    PPI_DRAWN_TOGETHER
}

fun String.parseToActivityType(): ActivityType? {
    when (this) {
        "ppi_doodle" -> return ActivityType.PPI_DOODLE
        "ppi_drawn_together" -> return ActivityType.PPI_DRAWN_TOGETHER
        else -> return null
    }
}
