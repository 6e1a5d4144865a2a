package app.views

import android.view.View
import androidx.fragment.app.DialogFragment

/**
 * View helpers for dialog fragments.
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
}
