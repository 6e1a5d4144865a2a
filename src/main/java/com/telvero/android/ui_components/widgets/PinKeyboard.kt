/*
 * Provides a numeric keypad with ten digit buttons, a delete button and a secondary button. Each
 * button forwards its clicks to a nullable callback that the host assigns after construction.
 */
package com.telvero.android.ui_components.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.telvero.android.R

class PinKeyboard(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    /**
     * Receives the digit, 0 to 9, of the pressed button. Each listener reads the current callback
     * at click time, so reassigning a callback takes effect without rebinding.
     */
    var onKeyClick : ((Int) -> Unit)? = null
    var onDeleteClick: (() -> Unit)? = null
    var onSecondaryClick: (() -> Unit)? = null

    init {
        View.inflate(context, R.layout.telvero_pin_keyboard, this)

        findViewById<View>(R.id.pin_keyboard_btn_1).setOnClickListener { onKeyClick?.invoke(1) }
        findViewById<View>(R.id.pin_keyboard_btn_2).setOnClickListener { onKeyClick?.invoke(2) }
        findViewById<View>(R.id.pin_keyboard_btn_3).setOnClickListener { onKeyClick?.invoke(3) }
        findViewById<View>(R.id.pin_keyboard_btn_4).setOnClickListener { onKeyClick?.invoke(4) }
        findViewById<View>(R.id.pin_keyboard_btn_5).setOnClickListener { onKeyClick?.invoke(5) }
        findViewById<View>(R.id.pin_keyboard_btn_6).setOnClickListener { onKeyClick?.invoke(6) }
        findViewById<View>(R.id.pin_keyboard_btn_7).setOnClickListener { onKeyClick?.invoke(7) }
        findViewById<View>(R.id.pin_keyboard_btn_8).setOnClickListener { onKeyClick?.invoke(8) }
        findViewById<View>(R.id.pin_keyboard_btn_9).setOnClickListener { onKeyClick?.invoke(9) }
        findViewById<View>(R.id.pin_keyboard_btn_0).setOnClickListener { onKeyClick?.invoke(0) }
        findViewById<View>(R.id.pin_keyboard_btn_delete).setOnClickListener { onDeleteClick?.invoke() }

        // The secondary button starts hidden; its listener is attached anyway, so onSecondaryClick
        // fires once the button is made visible.
        findViewById<View>(R.id.pin_keyboard_btn_secondary).visibility = View.GONE
        findViewById<View>(R.id.pin_keyboard_btn_secondary).setOnClickListener { onSecondaryClick?.invoke() }
    }

    /**
     * Hides with GONE rather than INVISIBLE, so the button stops taking up layout space.
     */
    fun setDeleteVisible(isDeleteVisible: Boolean) {
        findViewById<View>(R.id.pin_keyboard_btn_delete).visibility = if (isDeleteVisible) View.VISIBLE else View.GONE
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

}
