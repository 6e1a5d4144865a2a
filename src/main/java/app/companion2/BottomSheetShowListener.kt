/*
 * When the bottom sheet dialog appears, this opens its sheet fully expanded with no collapsed
 * stop. It locks dragging for all types except 1, 2 and 4, and makes the owning fragment
 * non-cancelable.
 */
package app.companion2

import android.content.DialogInterface
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.telvero.android.R

class BottomSheetShowListener(
    private val owner: BottomSheetDialogFragment,
    private val type: Int
) : DialogInterface.OnShowListener {

    override fun onShow(di: DialogInterface) {
        // If the dialog has no design_bottom_sheet container, nothing is changed, cancelability
        // included.
        val layout = (di as BottomSheetDialog)
            .findViewById<FrameLayout>(R.id.design_bottom_sheet) ?: return
        val behavior = BottomSheetBehavior.from(layout)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.skipCollapsed = true
        // Sheets of types 1, 2 and 4 stay draggable
        if (type != 1 && type != 2 && type != 4) {
            behavior.isDraggable = false
        }
        // This runs on every show, so the back key no longer dismisses the sheet.
        owner.isCancelable = false
    }
}
