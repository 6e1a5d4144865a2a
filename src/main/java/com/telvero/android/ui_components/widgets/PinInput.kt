/*
 * Displays a four-slot PIN entry where each slot is a CheckedTextView that becomes checked once it
 * holds a digit. A slot shows either the digit or a dot drawable, depending on a styled attribute
 * read at construction. addDigit and deleteLast fill and empty the slots in order using a private
 * count of filled slots; assigning a slot property directly bypasses that count. Filled digits are
 * written into a Bundle alongside the parent state and read back on restore, which also rebuilds
 * the count.
 */
package com.telvero.android.ui_components.widgets

import android.content.Context
import android.content.res.TypedArray
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckedTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import com.telvero.android.R

class PinInput(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    /**
     * Each slot setter restyles its view before storing the value. Null clears the text, restores
     * the dot background and unchecks the slot. showDigits already holds its attribute value when
     * this runs, because init sets it before any setter can be called.
     */
    var digit1: Int? = null
        set(value) {
            (findCachedView(R.id.pin_digit_1) as CheckedTextView).apply {
                if (value != null) {
                    if (showDigits) {
                        text = value.toString()
                        background = null
                    } else {
                        text = null
                        setBackgroundResource(R.drawable.ic_pin_state_12dp)
                    }
                    isChecked = true
                } else {
                    text = null
                    setBackgroundResource(R.drawable.ic_pin_state_12dp)
                    isChecked = false
                }
            }
            field = value
        }

    /**
     * Invoked by the digit4 setter whenever a non-null value is assigned, including during
     * restore. When reached through addDigit, it runs before digitCount becomes 4.
     */
    var onAllFilled: (() -> Unit)? = null

    var digit2: Int? = null
        set(value) {
            (findCachedView(R.id.pin_digit_2) as CheckedTextView).apply {
                if (value != null) {
                    if (showDigits) {
                        text = value.toString()
                        background = null
                    } else {
                        text = null
                        setBackgroundResource(R.drawable.ic_pin_state_12dp)
                    }
                    isChecked = true
                } else {
                    text = null
                    setBackgroundResource(R.drawable.ic_pin_state_12dp)
                    isChecked = false
                }
            }
            field = value
        }

    var digit3: Int? = null
        set(value) {
            (findCachedView(R.id.pin_digit_3) as CheckedTextView).apply {
                if (value != null) {
                    if (showDigits) {
                        text = value.toString()
                        background = null
                    } else {
                        text = null
                        setBackgroundResource(R.drawable.ic_pin_state_12dp)
                    }
                    isChecked = true
                } else {
                    text = null
                    setBackgroundResource(R.drawable.ic_pin_state_12dp)
                    isChecked = false
                }
            }
            field = value
        }

    var digit4: Int? = null
        set(value) {
            (findCachedView(R.id.pin_digit_4) as CheckedTextView).apply {
                if (value != null) {
                    if (showDigits) {
                        text = value.toString()
                        background = null
                    } else {
                        text = null
                        setBackgroundResource(R.drawable.ic_pin_state_12dp)
                    }
                    isChecked = true
                    onAllFilled?.invoke()
                } else {
                    text = null
                    setBackgroundResource(R.drawable.ic_pin_state_12dp)
                    isChecked = false
                }
            }
            field = value
        }

    /**
     * Number of filled slots, from 0 to 4. addDigit writes the slot at this index, and deleteLast
     * clears the slot numbered by it.
     */
    private var digitCount: Int = 0

    private var showDigits: Boolean = false

    init {
        LayoutInflater.from(context).inflate(R.layout.telvero_pin_input, this, true)

        val attributes: TypedArray =
            context.obtainStyledAttributes(attrs, R.styleable.PinInput)
        // Index 0 is the first attribute of the PinInput styleable; when it is absent, digits are
        // masked.
        showDigits = attributes.getBoolean(0, false)
        attributes.recycle()
    }

    fun clear() {
        digitCount = 0
        digit1 = null
        digit2 = null
        digit3 = null
        digit4 = null

    }

    /**
     * Does nothing once the first slot is empty. Example: with three digits, digitCount 3 clears
     * digit3 and the count drops to 2; the max guard keeps the count at 0 or above.
     */
    fun deleteLast() {
        if (digit1 == null) {
            return
        }

        when(digitCount) {
            1 -> digit1 = null
            2 -> digit2 = null
            3 -> digit3 = null
            4 -> digit4 = null
        }
        digitCount = Math.max(digitCount - 1, 0)
    }

    /**
     * Ignored once digit4 is set. Example: with digitCount 2, the digit goes into digit3 and the
     * count becomes 3; the min guard caps the count at 4.
     */
    fun addDigit(digit: Int) {

        if (digit4 != null) {
            return
        }
        when (digitCount) {
            0 -> digit1 = digit
            1 -> digit2 = digit
            2 -> digit3 = digit
            3 -> digit4 = digit
        }
        digitCount = Math.min(digitCount + 1, 4)
    }

    /**
     * The cast assumes the state came from onSaveInstanceState below. The count is taken from the
     * highest non-null slot; for example, digits in slots 1 and 2 give a count of 2.
     */
    public override fun onRestoreInstanceState(parcelable: Parcelable?) {
        val bundle = parcelable as Bundle
        // digits that were never entered are saved as null and stay empty
        digit1 = bundle.get("digit1") as? Int
        digit2 = bundle.get("digit2") as? Int
        digit3 = bundle.get("digit3") as? Int
        digit4 = bundle.get("digit4") as? Int

        super.onRestoreInstanceState(bundle.getParcelable("superState"))

        digit1?.also {
            digitCount = 1
        }
        digit2?.also {
            digitCount = 2
        }
        digit3?.also {
            digitCount = 3
        }
        digit4?.also {
            digitCount = 4
        }
    }

    /**
     * Stores the parent state under superState and each slot under its own key, nulls included.
     */
    public override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()

        return bundleOf("superState" to superState,
            "digit1" to digit1,
            "digit2" to digit2,
            "digit3" to digit3,
            "digit4" to digit4)
    }

    /**
     * This initializer runs after the init block, so findCachedView must not be called during
     * construction.
     */
    private val viewCache = mutableMapOf<Int, View?>()

    /**
     * getOrPut repeats the lookup when a null was cached, so only views that were found stay
     * memoized.
     */
    fun findCachedView(viewId: Int): View? {
        return viewCache.getOrPut(viewId) {
            findViewById(viewId)
        }
    }

}
