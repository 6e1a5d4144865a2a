package app.util

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Soft-keyboard and focus helpers for activities and views.
 */
object ActivityUtils {

    /** Hides the soft keyboard shown for [activity]'s focused view (or its window). */
    @JvmStatic
    fun hideKeyboard(activity: Activity) {
        hideKeyboard(activity.currentFocus ?: activity.window.decorView)
    }

    /** Hides the soft keyboard shown for [view]'s window. */
    @JvmStatic
    fun hideKeyboard(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Hides the soft keyboard and takes the focus away from [view]. */
    @JvmStatic
    fun hideKeyboardFromView(view: View) {
        hideKeyboard(view)
        view.clearFocus()
    }

    /**
     * Lets go of [activity] before it pauses: its focused view loses the focus and the soft keyboard
     * it shows is hidden, so neither stays up over the next screen.
     */
    @JvmStatic
    fun clearActivity(activity: Activity) {
        val focused = activity.currentFocus ?: return
        hideKeyboardFromView(focused)
    }

    /** Called as [activity] pauses: see [clearActivity]. */
    @JvmStatic
    fun onActivityPaused(activity: Activity) = clearActivity(activity)
}
