/*
 * Inflates a title-and-message layout into this view and sets its two texts through views found
 * once and then kept in a map by resource ID.
 */
package com.telvero.android.ui_components

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.telvero.android.R

class ViewGenericWithDots(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    private val viewCache = LinkedHashMap<Int, View>()

    init {
        inflate(context, R.layout.layout_generic_dots, this)
    }

    /**
     * This throws if txtTitle is absent, since null cannot be cast to TextView.
     */
    fun setTitle(text: String) {
        (findCachedView(R.id.txtTitle) as TextView).text = text
    }

    fun setMessage(text: String) {
        (findCachedView(R.id.txtMessage) as TextView).text = text
    }

    fun findCachedView(resId: Int): View? {
        return viewCache[resId] ?: findViewById<View?>(resId)?.also {
            viewCache[resId] = it
        }
    }
}
