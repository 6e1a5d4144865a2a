/*
 * Edit text that raises the soft keyboard whenever it gains focus and reports to an optional
 * listener. It passes true when it gains focus and false when Back is released before the input
 * method handles it.
 */
package com.telvero.android.ui_components.widgets

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.AppCompatEditText

class TelveroEditText
    @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs) {

        var listener: ((Boolean) -> Unit)? = null

        override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
            super.onFocusChanged(focused, direction, previouslyFocusedRect)

            // Losing focus sends nothing; only gaining focus reports true.
            if (focused) {

                context.getSystemService(Context.INPUT_METHOD_SERVICE).run {
                    this as InputMethodManager
                    toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
                }

                listener?.invoke(true)
            }
        }

        override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
            if (keyCode == KeyEvent.KEYCODE_BACK &&
                    event.action == KeyEvent.ACTION_UP
            ) {

                listener?.invoke(false)
            }
            // The Back event is not consumed here, so the input method still handles it after the
            // listener runs.
            return super.onKeyPreIme(keyCode, event)
        }
    }
