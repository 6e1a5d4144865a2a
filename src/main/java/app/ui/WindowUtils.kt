/*
 * Measures the usable window size and converts dp values to pixels using system display metrics.
 */
package app.ui

import android.content.res.Resources
import android.graphics.Insets
import android.graphics.Point
import android.os.Build
import android.util.TypedValue
import android.view.DisplayCutout
import android.view.WindowInsets
import android.view.WindowManager
import android.view.WindowMetrics

object WindowUtils {
    fun getScreenSize(windowManager: WindowManager): Point {
        val screenSize: Point
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics: WindowMetrics = windowManager.currentWindowMetrics
            val insets = windowMetrics.windowInsets

            // On API 30 and later, the navigation bar insets are the starting point, and the
            // cutout safe insets can enlarge them.
            var fullSafeInsets = insets.getInsets(
                WindowInsets.Type.navigationBars()
            )

            val displayCutout: DisplayCutout? = insets.displayCutout
            if (displayCutout != null) {
                // The larger value is kept on each side. For example, a navigation bar of
                // (0,0,0,48) combined with a cutout of (0,80,0,0) gives (0,80,0,48).
                fullSafeInsets = Insets.max(
                    fullSafeInsets, Insets.of(
                        displayCutout.safeInsetLeft,
                        displayCutout.safeInsetTop,
                        displayCutout.safeInsetRight,
                        displayCutout.safeInsetBottom
                    )
                )
            }

            val width = fullSafeInsets.left + fullSafeInsets.right
            val height = fullSafeInsets.top + fullSafeInsets.bottom

            // With bounds of 1080x2400 and the insets above, the result is 1080 by 2400-128, which
            // is 2272.
            screenSize = Point(
                windowManager.currentWindowMetrics.bounds.width() - width,
                windowManager.currentWindowMetrics.bounds.height() - height
            )
        } else {
            // Below API 30, the deprecated display size fills the point; this branch subtracts no
            // insets.
            screenSize = Point()
            @Suppress("DEPRECATION")
            windowManager.defaultDisplay.getSize(screenSize)
        }
        return screenSize
    }

    fun dpToPx(v: Float): Float {
        // Uses the system density rather than the app's resources. For example, at density 2.625,
        // 16dp becomes 42px.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            v,
            Resources.getSystem().displayMetrics
        )
    }
}

/** [WindowUtils.dpToPx] as the adapters call it. */
fun dpToPx(v: Float): Float = WindowUtils.dpToPx(v)
