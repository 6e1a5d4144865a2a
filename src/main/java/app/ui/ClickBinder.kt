package app.ui

import android.os.SystemClock
import android.view.View

/**
 * Sets click listeners that ignore a second tap within [MIN_INTERVAL_MS] of the last one, so a
 * double tap on a buy or send button acts once.
 */
object ClickBinder {

    private const val MIN_INTERVAL_MS = 500L

    fun bind(view: View, onClick: (View) -> Unit) {
        var lastClick = 0L
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (now - lastClick >= MIN_INTERVAL_MS) {
                lastClick = now
                onClick(it)
            }
        }
    }
}
