package utils

import android.app.Activity
import android.view.WindowManager

/**
 * Lets the screen sleep again: clears the keep-screen-on flag a call screen sets.
 */
fun Activity.releaseWakeLock() {
    window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
}
