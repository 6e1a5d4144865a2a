package theme

import android.app.Activity
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat

/**
 * Theme helpers for screens that draw their own cards.
 */
object BundleFactory {

    /**
     * Gives [views] the colours of [activity]'s theme: text views its primary text colour, other
     * views its window background. [mode] keeps the caller's form; no mode changes this.
     */
    @JvmStatic
    fun initCustomThemeColors(activity: Activity, views: Array<View>, mode: Int) {
        views.forEach { view ->
            val attr = if (view is TextView) android.R.attr.textColorPrimary else android.R.attr.colorBackground
            val value = TypedValue()
            if (!activity.theme.resolveAttribute(attr, value, true)) return@forEach
            val color = if (value.resourceId != 0) ContextCompat.getColor(activity, value.resourceId) else value.data
            if (view is TextView) view.setTextColor(color) else view.setBackgroundColor(color)
        }
    }
}
