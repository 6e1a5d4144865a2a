/*
 * Base class for bottom-sheet dialog fragments that can hold an optional result of type T and
 * apply a shared style in onCreate. In onStart it sizes the window: a fixed width from a dimension
 * on non-phone layouts, or the adjustDialogWidth hook on phones. onCreateDialog attaches
 * BottomSheetShowListener so the sheet opens fully expanded. By default the dialog closes when the
 * fragment pauses, and every dismissal clears result before the base handling runs.
 */
package app.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.telvero.android.R

abstract class BaseBottomSheetDialog<T> : BottomSheetDialogFragment() {
    /**
     * Set to null on every dismiss, so it can only be read while the dialog is open.
     */
    var result: T? = null
    var dismissOnPause = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Dialog_Telvero_BottomSheet_Fragment)
    }

    /**
     * No-op by default and called only when R.bool.isPhone is true; subclasses size the window
     * here.
     */
    open fun adjustDialogWidth(dialog: Dialog?) {}

    override fun onStart() {
        super.onStart()

        with(resources) {
            // On non-phone layouts the width comes from a dimension and the height fills the
            // parent, so adjustDialogWidth is skipped.
            if (!getBoolean(R.bool.isPhone)) {
                val width = getDimension(R.dimen.width_bottom_sheet_dialog).toInt()

                dialog?.apply {
                    window?.setLayout(
                        width,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                    )
                }
            } else {
                adjustDialogWidth(dialog)
            }
        }
    }

    /**
     * The cast holds because BottomSheetDialogFragment creates a BottomSheetDialog; the listener
     * configures the sheet only once it is shown.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        (super.onCreateDialog(savedInstanceState) as BottomSheetDialog)
            .apply { setOnShowListener(BottomSheetShowListener()) }

    override fun onPause() {
        // Dismissal happens before super.onPause, so with the default true the dialog is gone
        // whenever the host leaves the foreground.
        if (dismissOnPause) dismiss()
        return super.onPause()
    }

    override fun onDismiss(dialog: DialogInterface) {
        result = null
        super.onDismiss(dialog)
    }
}
