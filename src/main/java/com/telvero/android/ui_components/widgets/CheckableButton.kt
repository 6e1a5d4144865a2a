/*
 * Toggle button built from an inflated layout whose views are wrapped by hand in a
 * CallControlsBinding. Setting checked shows or hides the icon view, switches the label color
 * between purple and white, and swaps the container background between solid and outline. The
 * initial text, icon and checked state come from XML attributes in init. Click actions are
 * attached to binding views through the two listener setters.
 */
package com.telvero.android.ui_components.widgets

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.binding.CallControlsBinding
import com.telvero.android.R

class CheckableButton(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs, 0) {

    /**
     * The action runs on taps of the binding's cancelButton view, which is also the view whose
     * background the checked state swaps.
     */
    fun setOnButtonClickListener(action: () -> Unit) {
        binding.cancelButton.setOnClickListener { action() }
    }

    fun setOnInfoClickListener(action: () -> Unit) {
        binding.videoButton!!.setOnClickListener { action() }
    }

    var checked: Boolean = false
        set(value) {
            field = value
            binding.lensButton!!.visibility = if (value) View.VISIBLE else View.GONE
            val textColor = if (value) R.color.purple else R.color.white
            with(binding.audioButton) {
                this as TextView
                setTextColor(ContextCompat.getColor(context, textColor))
            }
            with(binding.cancelButton) {
                this as LinearLayout
                setBackground(
                    ContextCompat.getDrawable(
                        context,
                        if (value) R.drawable.bg_checkable_button_solid else R.drawable.bg_checkable_button_outline
                    )
                )
            }
        }

    var text: String? = null
        set(value) {
            field = value
            (binding.audioButton as TextView).text = value
        }

    var checkedIcon: Drawable? = null
        set(value) {
            field = value
            (binding.lensButton as ImageView).setImageDrawable(value)
        }

    /**
     * The inflated layout is added to this FrameLayout inside the initializer, before the binding
     * is built from it. Any required id missing from the layout throws a NullPointerException that
     * names that resource.
     */
    private val binding: CallControlsBinding =
        LayoutInflater.from(context).inflate(R.layout.telvero_checkable_button, this, false).let {

            addView(it)

            CallControlsBinding(
                it as ConstraintLayout,
                it.findViewById<View>(R.id.btnAskPermission)
                    ?: throw NullPointerException("Missing required view with ID: ${it.resources.getResourceName(R.id.btnAskPermission)}"),
                it.findViewById<View>(R.id.cb_check_img)
                    ?: throw NullPointerException("Missing required view with ID: ${it.resources.getResourceName(R.id.cb_check_img)}"),
                it.findViewById<ImageView>(R.id.btnInfo)
                    ?: throw NullPointerException("Missing required view with ID: ${it.resources.getResourceName(R.id.btnInfo)}"),
                it.findViewById<TextView>(R.id.cb_text)
                    ?: throw NullPointerException("Missing required view with ID: ${it.resources.getResourceName(R.id.cb_text)}"),
                5
            )
        }

    /**
     * binding is declared above, so it is ready here. The checked, text and checkedIcon
     * initializers assign their fields directly without running their setters, so nothing touched
     * binding earlier.
     */
    init {
        minimumHeight = resources.getDimension(R.dimen.height_btn).toInt()
        binding.cancelButton.foreground =
            ContextCompat.getDrawable(context, R.drawable.ripple_white_50p_radius_56dp)

        val defaultCheckedIcon = ContextCompat.getDrawable(context, R.drawable.ic_check_green_24dp)

        // Indices 0, 1 and 2 are positions in the CheckableButton styleable array. recycle runs in
        // finally, so the TypedArray is released even if a read throws. A missing icon attribute
        // falls back to the green check drawable.
        val a = context.obtainStyledAttributes(attrs, R.styleable.CheckableButton)
        try {
            text = a.getString(2)
            checkedIcon = a.getDrawable(1) ?: defaultCheckedIcon

            checked = a.getBoolean(0, false)
        } finally {
            a.recycle()
        }
    }


    companion object {
        const val defaultValue = 0
    }
}
