package ui

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Keeps a scrolling screen's content clear of the navigation bar: its bottom padding follows the
 * navigation bar's inset whenever the window's insets change.
 */
fun setUpViews(content: View) {
    val basePadding = content.paddingBottom
    ViewCompat.setOnApplyWindowInsetsListener(content) { view, insets ->
        val bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, basePadding + bottom)
        insets
    }
}
