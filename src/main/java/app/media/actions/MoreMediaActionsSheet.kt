/*
 * Shows a bottom sheet of actions for viewed media: save to device, report the user and report the
 * message. Each tapped row passes a SheetAction to the result callback held by
 * BaseBottomSheetDialog, and that callback may be null. The two report rows and their dividers
 * appear only when a report target was passed in. Every row is looked up through requireChild, so
 * a layout missing any of them fails at once with the missing resource's name.
 */
package app.media.actions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.dialogs.BaseBottomSheetDialog
import app.media.actions.MoreMediaActionsSheet.SheetAction
import app.media.actions.MoreMediaActionsSheet.SheetAction.REPORT_MESSAGE
import app.media.actions.MoreMediaActionsSheet.SheetAction.REPORT_USER
import app.media.actions.MoreMediaActionsSheet.SheetAction.SAVE_TO_DEVICE
import com.telvero.android.R
import navargs.MediaReportArgs

/**
 * A null reportTarget hides both report rows, so the sheet offers only saving and cancelling.
 */
class MoreMediaActionsSheet(private val reportTarget: MediaReportArgs?) :
    BaseBottomSheetDialog<(SheetAction) -> Unit>() {

    private val cachedViews = mutableMapOf<Int, View>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.bottom_sheet_more_media_actions, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
        cachedViews.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val cancel = view.requireChild<TextView>(R.id.sheet_more_media_actions_cancel)
        val reportMessage =
            view.requireChild<TextView>(R.id.sheet_more_media_actions_report_message)
        val reportMessageDivider =
            view.requireChild<View>(R.id.sheet_more_media_actions_report_message_divider)
        val reportUser =
            view.requireChild<TextView>(R.id.sheet_more_media_actions_report_user)
        val reportUserDivider =
            view.requireChild<View>(R.id.sheet_more_media_actions_report_user_divider)
        val saveToDevice =
            view.requireChild<TextView>(R.id.sheet_more_media_actions_save_to_device)
        view.requireChild<View>(R.id.sheet_more_media_actions_save_to_device_divider)

        // One visibility value is shared by both report rows and both dividers, so all four are
        // shown or hidden together.
        val visibility = if (reportTarget != null) View.VISIBLE else View.GONE
        reportUser.visibility = visibility
        reportUserDivider.visibility = visibility
        reportMessage.visibility = visibility
        reportMessageDivider.visibility = visibility

        // result may be null, and the click is then ignored.
        saveToDevice.setOnClickListener { result?.invoke(SAVE_TO_DEVICE) }
        // The action is sent before dismiss() is called, so the callback runs while the sheet is
        // still attached.
        reportUser.setOnClickListener {
            result?.invoke(REPORT_USER)
            dismiss()
        }
        reportMessage.setOnClickListener { result?.invoke(REPORT_MESSAGE) }

        // Cancel sends no SheetAction and only closes the sheet.
        cancel.setOnClickListener { dismiss() }
    }

    /** Finds a required child view, failing with its resource name when the layout lacks it. */
    private fun <T : View> View.requireChild(id: Int): T =
        findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

    /**
     * These are the values the sheet hands to its callback. SheetActionHandler maps each one to a
     * behaviour.
     */
    enum class SheetAction {
        SAVE_TO_DEVICE, REPORT_USER, REPORT_MESSAGE
    }
}
