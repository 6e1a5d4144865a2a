/*
 * Handles a long press on a publication and returns whether it was consumed. Items that are not
 * PublicationOwnable, or any press while in reply mode, return false. Otherwise a report-only
 * dialog is shown with no translate action and with a report action built from
 * ReportUserIfReportable.
 */
package app.chat

import chat.ChatItemViewAttributes
import com.telvero.android.conversations.chat.ChatFragment
import com.telvero.android.domain.companions.model.PublicationItem
import com.telvero.android.domain.companions.model.PublicationOwnable
import com.telvero.android.domain.messaging.model.LongClickDialogType

internal class PublicationLongClickHandler(private val fragment: ChatFragment) :
    (PublicationItem, ChatItemViewAttributes) -> Boolean {

    override fun invoke(publicationItem: PublicationItem, viewAttributes: ChatItemViewAttributes): Boolean = with(fragment) {
        val viewModel = viewModel

        when {
            publicationItem !is PublicationOwnable || viewModel.isReplyMode -> false
            else -> {
                showLongClickDialog(
                    event = viewModel.action,
                    attributes = viewAttributes,
                    params = LongClickDialogType.REPORT_USER_ONLY,
                    isCompanionialMediaDisabled = false,
                    onTranslateAction = null,
                    onReportAction = ReportUserIfReportable(publicationItem, viewModel),
                )
                // Returning true marks the long press as consumed once the dialog is shown.
                true
            }
        }
    }
}
