package insets

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Keeps each of [views] clear of the window's system bars of the kinds in [typeMask] (a
 * WindowInsetsCompat.Type mask, e.g. 2 for the navigation bar): its padding grows by those insets
 * whenever the window's insets change.
 */
fun applyScreenInsets(views: Array<View>, typeMask: Int) {
    for (view in views) {
        val left = view.paddingLeft
        val top = view.paddingTop
        val right = view.paddingRight
        val bottom = view.paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(view) { target, insets ->
            val bars = insets.getInsets(typeMask)
            target.setPadding(left + bars.left, top + bars.top, right + bars.right, bottom + bars.bottom)
            insets
        }
    }
}

/** Keeps [view] clear of the navigation bar, as [applyScreenInsets] does for a list of views. */
fun applyInsets(view: View) = applyScreenInsets(arrayOf(view), WindowInsetsCompat.Type.navigationBars())
