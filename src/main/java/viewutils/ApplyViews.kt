package viewutils

import android.view.View
import ui.setUpViews

/**
 * Keeps each of a screen's [views] clear of the navigation bar, as [setUpViews] does for one view.
 */
fun applyViews(vararg views: View) {
    views.forEach { setUpViews(it) }
}
