package insets

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.DialogFragment

/**
 * Pads [view] by the system bars' insets whenever the dialog's window receives them, so the
 * content of a full-screen dialog stays clear of the status and navigation bars.
 */
fun DialogFragment.applyInsetsPadding(view: View) {
    ViewCompat.setOnApplyWindowInsetsListener(view) { target, insets ->
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        target.setPadding(bars.left, bars.top, bars.right, bars.bottom)
        insets
    }
}
