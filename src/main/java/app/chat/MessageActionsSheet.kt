/*
 * Bottom sheet offering to report a user, report a message, or cancel. newInstance stores the
 * caller's callback in result. Each report row dismisses the sheet and then invokes that callback
 * with its action, while cancel only dismisses. Child views are looked up through a per-instance
 * cache keyed by view ID.
 */
package app.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.IdRes
import app.dialogs.BaseBottomSheetDialog
import com.telvero.android.R

class MessageActionsSheet : BaseBottomSheetDialog<(MessageActionsSheet.MessageAction) -> Unit>() {
    /**
     * A null lookup is stored but retried on the next call, since getOrPut treats a null value as
     * absent.
     */
    private val viewCache = mutableMapOf<Int, View?>()

    companion object{
        const val DEFAULT_STATE = 0

        /** A sheet that reports the chosen action to [onMessageOptionChanged]. */
        fun newInstance(onMessageOptionChanged: (MessageAction) -> Unit) =
            MessageActionsSheet().apply { result = onMessageOptionChanged }
    }

    enum class MessageAction {
        REPORT_USER,
        REPORT_MESSAGE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.bottom_sheet_message_actions, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The cast throws if the view is not found, because findChildView can return null.
        val tvReportUser = findChildView(R.id.sheet_message_actions_report_user) as TextView
        tvReportUser.setOnClickListener {
            dismiss()
            result?.invoke(MessageAction.REPORT_USER)
        }
        val tvReportMess = findChildView(R.id.sheet_message_actions_report_message)as TextView
        tvReportMess.setOnClickListener{
            dismiss()
            result?.invoke(MessageAction.REPORT_MESSAGE)
        }
        val tvCan = findChildView(R.id.sheet_message_actions_cancel)as TextView
        tvCan.setOnClickListener{
            dismiss()
        }
    }
    private fun findChildView(@IdRes id: Int): View? {
        return this.viewCache.getOrPut(id) {
            view?.findViewById(id)
        }
    }
}
