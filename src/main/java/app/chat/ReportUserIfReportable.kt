/*
 * On a Retry reaction, shows the block prompt for the item's owner if it exists and isReportable;
 * other reactions are ignored.
 */
package app.chat

import chat.ReactionAction
import com.telvero.android.domain.companions.model.PublicationItem
import com.telvero.android.domain.companions.model.PublicationOwnable

internal class ReportUserIfReportable(private val item: PublicationItem, private val viewModel: ChatViewModel) : (ReactionAction) -> Unit {
    override fun invoke(result: ReactionAction) {
        val reaction = result as? ReactionAction.Retry
        if (reaction != null) {
            // The cast throws ClassCastException if item is not a PublicationOwnable.
            val user = (item as PublicationOwnable).user
            // Reportability is judged against the view model's lastUnreadIndex and blocked user
            // IDs.
            if (user != null && user.isReportable(viewModel.lastUnreadIndex, viewModel.blockedUserIds)) {
                viewModel.showBlockPrompt(item.id, user)
            }
        }
    }
}
