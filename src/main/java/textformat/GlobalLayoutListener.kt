package textformat

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import com.telvero.android.conversations.media_capture.textFormat.AddTextFragment

/**
 * Keeps the text editor's format bar above the keyboard before API 30: after each layout the part
 * of the window the keyboard covers becomes the editor's bottom padding.
 */
class GlobalLayoutListener(
    private val view: View,
    private val fragment: AddTextFragment
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        if (fragment.view == null) return
        val visible = Rect()
        view.getWindowVisibleDisplayFrame(visible)
        val covered = view.rootView.height - visible.bottom
        // A small covered strip is the navigation bar, not a keyboard.
        val keyboardHeight = if (covered > view.rootView.height / 6) covered else 0
        if (view.paddingBottom != keyboardHeight) view.setPadding(0, 0, 0, keyboardHeight)
    }
}
