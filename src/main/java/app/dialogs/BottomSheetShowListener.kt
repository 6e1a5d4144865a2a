/*
 * Once a BottomSheetDialog appears, this listener finds its sheet container and forces it fully
 * expanded. With a zero peek height and skipCollapsed, there is no half-open state, and dragging
 * is turned off, so the sheet cannot be swiped down.
 */
package app.dialogs

import android.content.DialogInterface
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.telvero.android.R

class BottomSheetShowListener : DialogInterface.OnShowListener {

    override fun onShow(dialog: DialogInterface) {
        val d = dialog as BottomSheetDialog

        // Configures the sheet's behavior once the dialog is shown
        d?.findViewById<FrameLayout>(R.id.design_bottom_sheet)?.let {
            // If the dialog has no view with this id, the let block is skipped and the sheet keeps
            // its default behavior.
            BottomSheetBehavior.from(it).apply {
                state = BottomSheetBehavior.STATE_EXPANDED
                peekHeight = 0
                skipCollapsed = true
                isHideable = true
                isDraggable = false
            }
        }
    }
}
