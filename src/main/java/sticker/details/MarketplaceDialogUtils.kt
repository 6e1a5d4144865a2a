package sticker.details

import android.content.res.Resources
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.telvero.android.R

/**
 * Sizing shared by the marketplace's bottom sheets.
 */
object MarketplaceDialogUtils {

    /**
     * Opens [dialog]'s sheet fully expanded, peeking at the screen's height, so it never rests
     * half open. Call it once the dialog shows and its sheet is attached.
     */
    fun fixBottomSheetDialogHeight(dialog: BottomSheetDialog) {
        val sheet = dialog.findViewById<View>(R.id.design_bottom_sheet) ?: return
        BottomSheetBehavior.from(sheet).apply {
            peekHeight = Resources.getSystem().displayMetrics.heightPixels
            state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
