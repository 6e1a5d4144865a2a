/*
 * A bottom sheet with two actions: report user and cancel. It is built through newInstance, which
 * stores the caller's callback as the dialog's result. Tapping report invokes that callback with
 * REPORT_USER and then dismisses; cancel only dismisses.
 */
package report

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.dialogs.BaseBottomSheetDialog
import com.telvero.android.R

class UserActionsSheet : BaseBottomSheetDialog<((action: UserActionsSheet.UserAction) -> Unit?)?>() {

    enum class UserAction {
        REPORT_USER,
    }

    companion object {
        /**
         * The lambda is stored in the base dialog's result field, which the report button's click
         * handler later reads.
         */
        fun newInstance(onUserOptionChanged: (UserAction) -> Unit) =
            UserActionsSheet().apply { result = onUserOptionChanged }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.bottom_sheet_user_actions, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.sheet_user_actions_report_user)
            .setOnClickListener {
                // The safe call means a null result just dismisses. The callback runs before
                // dismiss.
                result?.invoke(UserAction.REPORT_USER)
                dismiss()
            }

        // Cancel closes the sheet without invoking the callback.
        view.findViewById<View>(R.id.sheet_user_actions_cancel)
            .setOnClickListener { dismiss() }
    }
}
