/*
 * Styles a dialog when it first shows. For an AlertDialog it bolds the title. For a bottom-sheet
 * dialog it opens the sheet fully expanded, lets it be hidden and makes the owning fragment
 * non-cancelable. The listener holds only its two constructor values and reads the dialog that is
 * passed to onShow.
 */
package app.media.review

import android.content.DialogInterface
import android.graphics.Typeface
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.telvero.android.R
import androidx.fragment.app.DialogFragment

/**
 * kind selects the handling of target: 0 an AlertDialog, any other value a sheet fragment
 * (1 companion details, 2 face filter purchased, 3 sticker purchased, 4 wallpaper or face filter
 * details). A mismatched target throws ClassCastException when the dialog shows.
 */
internal class BottomSheetShowListener(private val kind: Int, private val target: Any) :
    DialogInterface.OnShowListener {

    override fun onShow(di: DialogInterface) {
        when (kind) {
            0 -> {
                val dialog = target as AlertDialog
                // If the layout has no alertTitle view, findViewById returns null and the safe
                // call skips styling.
                dialog.findViewById<TextView>(R.id.alertTitle)?.run {
                    // With a null typeface, TextView falls back to the default typeface in the
                    // bold style.
                    setTypeface(null, Typeface.BOLD)
                }
            }
            1 -> {
                val fragment = target as DialogFragment
                (di as BottomSheetDialog).findViewById<FrameLayout>(
                    R.id.design_bottom_sheet
                )?.run {
                    // The behavior is read from design_bottom_sheet, the Material sheet container.
                    // If that view is missing, neither the behavior nor the cancelable flag
                    // changes.
                    BottomSheetBehavior.from(this).apply {
                        state = BottomSheetBehavior.STATE_EXPANDED
                        isHideable = true
                    }
                    // With isCancelable false on the DialogFragment, back presses and outside
                    // touches no longer cancel its dialog.
                    fragment.isCancelable = false
                }
            }
            2 -> {
                val fragment = target as DialogFragment
                (di as BottomSheetDialog).findViewById<FrameLayout>(
                    R.id.design_bottom_sheet
                )?.run {
                    BottomSheetBehavior.from(this).apply {
                        state = BottomSheetBehavior.STATE_EXPANDED
                        isHideable = true
                        // With skipCollapsed false, dragging down still stops at the collapsed
                        // state. Kinds 2 and 3 set this explicitly; kind 1 and the other branch
                        // leave the behavior's current value.
                        skipCollapsed = false
                    }
                    fragment.isCancelable = false
                }
            }
            3 -> {
                val fragment = target as DialogFragment
                (di as BottomSheetDialog).findViewById<FrameLayout>(
                    R.id.design_bottom_sheet
                )?.run {
                    BottomSheetBehavior.from(this).apply {
                        state = BottomSheetBehavior.STATE_EXPANDED
                        isHideable = true
                        skipCollapsed = false
                    }
                    fragment.isCancelable = false
                }
            }
            else -> {
                // Reached for any kind outside 0 to 3, including negative values.
                val fragment = target as DialogFragment
                (di as BottomSheetDialog).findViewById<FrameLayout>(
                    R.id.design_bottom_sheet
                )?.run {
                    BottomSheetBehavior.from(this).apply {
                        state = BottomSheetBehavior.STATE_EXPANDED
                        isHideable = true
                    }
                    fragment.isCancelable = false
                }
            }
        }
    }
}
