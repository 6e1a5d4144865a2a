package com.telvero.android.ui_components.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.telvero.android.R
import kotlinx.android.synthetic.main.kinzoo_pin_keyboard.view.*

class PinKeyboard(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    // Receives the pressed key's digit, 0 to 9. While a callback is null, presses do nothing.
    var onKeyClick : ((Int) -> Unit)? = null
    var onDeleteClick: (() -> Unit)? = null
    var onSecondaryClick: (() -> Unit)? = null

    init {
        // Inflates the layout into this view before any button reference is used.
        View.inflate(context, R.layout.telvero_pin_keyboard, this)

        pin_keyboard_btn_1.setOnClickListener { onKeyClick?.invoke(1) }
        pin_keyboard_btn_2.setOnClickListener { onKeyClick?.invoke(2) }
        pin_keyboard_btn_3.setOnClickListener { onKeyClick?.invoke(3) }
        pin_keyboard_btn_4.setOnClickListener { onKeyClick?.invoke(4) }
        pin_keyboard_btn_5.setOnClickListener { onKeyClick?.invoke(5) }
        pin_keyboard_btn_6.setOnClickListener { onKeyClick?.invoke(6) }
        pin_keyboard_btn_7.setOnClickListener { onKeyClick?.invoke(7) }
        pin_keyboard_btn_8.setOnClickListener { onKeyClick?.invoke(8) }
        pin_keyboard_btn_9.setOnClickListener { onKeyClick?.invoke(9) }
        pin_keyboard_btn_0.setOnClickListener { onKeyClick?.invoke(0) }
        pin_keyboard_btn_delete.setOnClickListener { onDeleteClick?.invoke() }

        // Hidden at start, but its listener is attached anyway, so making it visible later needs
        // no extra setup.
        pin_keyboard_btn_secondary.visibility = View.GONE
        pin_keyboard_btn_secondary.setOnClickListener { onSecondaryClick?.invoke() }
    }

    fun setDeleteVisible(isDeleteVisible: Boolean) {
        pin_keyboard_btn_delete.visibility = if (isDeleteVisible) View.VISIBLE else View.GONE
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

}
