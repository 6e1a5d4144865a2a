/*
 * Turns a SheetAction from MoreMediaActionsSheet into a callback call. Both report actions copy
 * the stored MediaReportArgs into a ReportTarget and pass it to onReport. SAVE_TO_DEVICE runs
 * onCancel.
 */
package app.media.actions

import app.media.actions.MoreMediaActionsSheet.SheetAction
import app.media.actions.MoreMediaActionsSheet.SheetAction.REPORT_MESSAGE
import app.media.actions.MoreMediaActionsSheet.SheetAction.REPORT_USER
import app.media.actions.MoreMediaActionsSheet.SheetAction.SAVE_TO_DEVICE
import navargs.MediaReportArgs
import navargs.ReportTarget
import navargs.ReportTarget.Message as MessageTarget
import navargs.ReportTarget.User as UserTarget

/**
 * Handles SheetAction actions triggered by [MoreMediaActionsSheet]
 */
class SheetActionHandler(
    private val onCancel: () -> Unit,
    private val reportTarget: MediaReportArgs?,
    private val onReport: (ReportTarget) -> Unit,
) : (SheetAction) -> Unit {

    override fun invoke(sheetAction: SheetAction) {
        when (sheetAction) {
            SAVE_TO_DEVICE -> onCancel()

            // With a null reportTarget the let block is skipped, so this action reports nothing.
            // With a report target, the user target is built from the args' userId, messageId,
            // firstName and isAdult.
            REPORT_USER -> reportTarget?.let {
                onReport(
                    UserTarget(
                        userId = it.userId,
                        messageId = it.messageId,
                        firstName = it.firstName,
                        isAdult = it.isAdult,
                    ),
                )
            }

            // The message target takes the same four fields from the same args. Only the
            // ReportTarget subtype differs from the user case.
            REPORT_MESSAGE -> reportTarget?.let {
                onReport(
                    MessageTarget(
                        messageId = it.messageId,
                        userId = it.userId,
                        firstName = it.firstName,
                        isAdult = it.isAdult,
                    ),
                )
            }
        }
    }
}
