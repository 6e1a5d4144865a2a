/*
 * Compact toggle whose checked state swaps its own rounded background between a solid green shape
 * and a stroked outline. It shows either the text or the icon, never both.
 */
package com.telvero.android.ui_components.widgets

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.telvero.android.R

class CheckableButtonSmall(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    var checked: Boolean = false
        set(value) {
            field = value
            setBackgroundResource(
                if (value) {
                    R.drawable.shape_rect_solid_green_rounded_20dp
                } else {
                    R.drawable.shape_rect_stroke_d9_2dp_rounded_20dp
                }
            )
            (findCachedView(R.id.cbs_text) as TextView).visibility = if (value) GONE else VISIBLE
            (findCachedView(R.id.cbs_icon) as ImageView).visibility = if (value) VISIBLE else GONE
        }

    var text: String? = null
        set(value) {
            field = value
            (findCachedView(R.id.cbs_text) as TextView).text = value
        }

    var checkedIcon: Drawable? = null
        set(value) {
            field = value
            (findCachedView(R.id.cbs_icon) as ImageView).setImageDrawable(value)
        }

    /**
     * Declared before init so that the cache exists when the setters run there. Views are cached
     * on their first successful lookup.
     */
    private val viewCache = LinkedHashMap<Int, View>()

    fun findCachedView(key: Int): View? = viewCache[key]
        ?: findViewById<View?>(key)?.also { viewCache[key] = it }

    init {
        View.inflate(context, R.layout.telvero_checkable_button_small, this)
        val defaultCheckedIcon = ContextCompat.getDrawable(context, R.drawable.ic_check_white_24dp)

        // Index 2 is read as the text, 1 as the icon and 0 as the checked flag. Without an icon
        // attribute the white check drawable is used, and checked=false leaves the text visible.
        val a = context.obtainStyledAttributes(attrs, R.styleable.CheckableButtonSmall)
        try {
            text = a.getString(2)
            checkedIcon = a.getDrawable(1) ?: defaultCheckedIcon

            checked = a.getBoolean(0, false)
        } finally {
            a.recycle()
        }
    }
}
