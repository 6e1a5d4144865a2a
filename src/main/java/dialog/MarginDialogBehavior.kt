package dialog

import android.content.Context
import android.view.Window
import android.view.WindowManager
import com.afollestad.materialdialogs.DialogBehavior
import com.afollestad.materialdialogs.ModalDialog
import com.afollestad.materialdialogs.internal.main.DialogLayout

/**
 * The modal dialog behaviour, with [margin] pixels kept free on each side of the window.
 */
class MarginDialogBehavior(private val margin: Float) : DialogBehavior by ModalDialog {

    override fun setWindowConstraints(context: Context, window: Window, view: DialogLayout, maxWidth: Int?) {
        ModalDialog.setWindowConstraints(context, window, view, maxWidth)
        val width = context.resources.displayMetrics.widthPixels - (margin * 2).toInt()
        window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
    }
}
