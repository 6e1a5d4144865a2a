package ui

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Keeps [panel]'s content above the navigation bar: its bottom padding grows by the bar's inset
 * whenever insets are applied.
 */
fun elevatePanelAboveNavBar(panel: View) {
    val basePadding = panel.paddingBottom
    ViewCompat.setOnApplyWindowInsetsListener(panel) { view, insets ->
        val navBar = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, basePadding + navBar.bottom)
        insets
    }
}
