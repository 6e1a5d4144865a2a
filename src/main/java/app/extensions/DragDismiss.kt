package app.extensions

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.DialogFragment

/**
 * Lets the user drag [sheet] down to dismiss the dialog: the sheet follows the finger downwards,
 * and a release past a third of its height dismisses; a shorter drag puts it back.
 */
@SuppressLint("ClickableViewAccessibility")
fun DialogFragment.setupDragDismiss(sheet: View) {
    var startY = 0f
    sheet.setOnTouchListener { view, event ->
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> startY = event.rawY
            MotionEvent.ACTION_MOVE -> view.translationY = (event.rawY - startY).coerceAtLeast(0f)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (view.translationY > view.height / 3f) dismiss() else view.translationY = 0f
            }
        }
        true
    }
}
