package views

import android.view.View

/**
 * Makes the given views focusable, so keyboard and switch navigation stop on them in the order
 * given.
 */
fun addFocusViews(vararg views: View) {
    views.forEach { it.isFocusable = true }
    views.toList().zipWithNext { before, after ->
        if (before.id != View.NO_ID) after.accessibilityTraversalAfter = before.id
    }
}
