/*
 * Shows a bottom sheet with two choice rows and a cancel row, and reports the chosen SheetOption
 * through the result callback kept by BaseBottomSheetDialog. onCreateView inflates the layout, and
 * onViewCreated then wires each row's click listener.
 */
package app.settings2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.dialogs.BaseBottomSheetDialog
import com.telvero.android.R

/**
 * Reports ADD_KID or ADD_VELDELIX through result; cancelling reports nothing.
 */
class AddKidVeldelixSheet: BaseBottomSheetDialog<(AddKidVeldelixSheet.SheetOption) -> Unit>() {

    enum class SheetOption {
        ADD_KID, ADD_VELDELIX
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.bottom_sheet_add_kid_veldelix, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // result may be null, and then a tap does nothing. Neither option calls dismiss, so
        // closing the sheet after a choice is left to the callback.
        requireView().findViewById<TextView>(R.id.sheet_invitation_add_kid).setOnClickListener {
            result?.invoke(SheetOption.ADD_KID)
        }

        requireView().findViewById<TextView>(R.id.sheet_invitation_add_co_parent).setOnClickListener {
            result?.invoke(SheetOption.ADD_VELDELIX)
        }

        requireView().findViewById<TextView>(R.id.sheet_invitation_cancel).setOnClickListener {
            dismiss()
        }
    }

    companion object {
        const val DEFAULT_ARG = 0
    }
}
