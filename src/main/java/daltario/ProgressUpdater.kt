/*
 * Callback that writes elapsed and remaining playback time into the service's player binding, from
 * the current and total positions.
 */
package daltario

import app.helpers.AppHelpers
import com.telvero.android.podcast.service.DaltaRioService
import kotlin.jvm.internal.Lambda
import kotlin.math.max

class ProgressUpdater(private val service: DaltaRioService) : Lambda<Unit>(2), (Int?, Int?) -> Unit {
    override fun invoke(current: Int?, total: Int?) {
        // Does nothing unless both values are present.
        if (total != null && current != null) {
            service.binding.subtitleText.text = AppHelpers.formatDuration(current.toLong())
            val remaining = total.toLong() - current
            // Floors the result at zero, so a current of 130 against a total of 120 shows zero
            // remaining instead of a negative duration.
            val clamped = max(remaining, 0L)
            service.binding.remainingTimeText.text = AppHelpers.formatDuration(clamped)
        }
    }
}
