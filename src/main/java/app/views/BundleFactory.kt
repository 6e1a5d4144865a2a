package app.views

import android.view.View
import androidx.fragment.app.DialogFragment

/**
 * View helpers for dialog fragments and list items.
 */
object BundleFactory {

    /**
     * Makes [views] of [fragment]'s layout take the taps that land on them, so that a tap on the
     * dialog's card does not reach the root behind it. [flags] keep the callers' form; no flag
     * changes this.
     */
    @JvmStatic
    fun attachViews(fragment: DialogFragment, views: Array<View>, flags: Int) {
        views.forEach { it.isClickable = true }
    }

    /**
     * Sets how the text of a list item's views runs: [mode] is a View.TEXT_DIRECTION_ value
     * (1 first strong, 2 any right-to-left, 3 left-to-right), inherited by the item's children.
     */
    @JvmStatic
    fun applyItemMode(mode: Int, view: View) {
        view.textDirection = mode
    }
}
