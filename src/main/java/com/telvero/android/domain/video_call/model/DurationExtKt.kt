/*
 * Turns call durations in seconds into display text: a clock-style string and a coarse range
 * label.
 */
package com.telvero.android.domain.video_call.model

import android.text.format.DateUtils

// Formats elapsed seconds as e.g. "5.30" instead of "05:30"
fun Long.toVideoCallDuration(): String =
    DateUtils.formatElapsedTime(this).let {
        // Only one leading zero is dropped, e.g. 330 gives "05:30", then "5:30", then "5.30",
        // while 5 gives "0.05".
        it.removePrefix("0").replace(":", ".")
    }

/**
 * Ranges are inclusive and adjacent, so 30 is "30 seconds" and 31 starts the next; anything above
 * 420, e.g. 500, takes the last label.
 */
fun Long.toBlipDurationBucket(): String =
    when (this) {
        in 0..30 -> "30 seconds"
        in 31..60 -> "30 seconds to 1 minute"
        in 61..120 -> "1 minute to 2 minutes"
        in 121..180 -> "2 minutes to 3 minutes"
        in 181..240 -> "3 minutes to 4 minutes"
        in 241..300 -> "4 minutes to 5 minutes"
        in 301..360 -> "5 minutes to 6 minutes"
        in 361..420 -> "6 minutes to 7 minutes"
        else -> "7 minutes to 8 minutes"
    }
