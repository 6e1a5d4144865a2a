/*
 * Returns the usable window width and height in pixels, from window metrics on Android 11 and
 * later and from display metrics before that.
 */
package base

import android.content.Context
import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowInsets
import android.view.WindowManager

fun Context.getScreenSize(): Pair<Int, Int> {
    val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val (width: Int, height: Int) = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        // As of Android 11
        val windowMetrics = windowManager.currentWindowMetrics
        // Insets are taken ignoring visibility, so system bars count even while hidden; bounds of
        // 1080x2400 with a 63 px top and 126 px bottom inset give 1080x2211.
        val insets = windowMetrics.windowInsets
            .getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())
        val displayWidth = windowMetrics.bounds.width() - insets.left - insets.right
        val displayHeight = windowMetrics.bounds.height() - insets.top - insets.bottom
        displayWidth to displayHeight
    } else {
        // Older than Android 11
        val displayMetrics = DisplayMetrics()
        // Without a default display the metrics keep their zero defaults, giving (0, 0).
        windowManager.defaultDisplay?.getMetrics(displayMetrics)
        displayMetrics.widthPixels to displayMetrics.heightPixels
    }
   return Pair(width,height)
}
