package app.ui

import android.os.SystemClock
import android.view.View

/**
 * Sets "safe" click listeners: a click that follows the previous one on the same view within
 * [MIN_INTERVAL_MS] is ignored, so a double tap doesn't run an action (open a screen, buy, send)
 * twice. The names are the forms the callers use; each one sets the same listener.
 */
object ClickBinder {

    const val MIN_INTERVAL_MS = 600L

    @JvmStatic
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

    @JvmStatic
    fun bindClick(view: View, onClick: (View) -> Unit) = bind(view, onClick)

    @JvmStatic
    fun setSafeClickListener(view: View, onClick: (View) -> Unit) = bind(view, onClick)
}
