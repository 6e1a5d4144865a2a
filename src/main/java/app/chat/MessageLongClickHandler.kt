package app.chat

import androidx.lifecycle.viewModelScope
import chat.ChatAction
import chat.ChatItemViewAttributes
import chat.ReactionAction
import com.telvero.android.conversations.chat.ChatFragment
import com.telvero.android.domain.messaging.model.ChatItem
import com.telvero.android.domain.messaging.model.LongClickDialogType
import com.telvero.android.domain.messaging.model.Ownable
import com.telvero.android.domain.messaging.model.Reactionable
import kotlinx.coroutines.launch

/**
 * The chat rows' long press (ChatAdapter.onMessageAction): opens the reaction dialog over the
 * pressed message. Another member's message gets the reaction picker and the report entry, the
 * member's own message the viewer of its reactions. A picked reaction is sent on the message
 * (ChatViewModel.sendReaction); "report message" opens the report screen for it when its sender
 * is reportable. As with a publication's long press, nothing opens in reply mode.
 */
internal class MessageLongClickHandler(private val fragment: ChatFragment) :
    (ChatItem, ChatItemViewAttributes, Boolean) -> Boolean {

    override fun invoke(item: ChatItem, attributes: ChatItemViewAttributes, isMediaDisabled: Boolean): Boolean {
        val viewModel = fragment.viewModel
        if (item !is Ownable || viewModel.isReplyMode) return false
        viewModel.action.value = ChatAction.LongClickDialog(
            attributes.startingX,
            attributes.startingY,
            attributes.height,
            if (item.isIncoming && !isMediaDisabled) LongClickDialogType.REPORT_ONLY else LongClickDialogType.NONE,
            // The dialog's compact form is the picker.
            item.isIncoming,
            (item as? Reactionable)?.reactions
        ) { action ->
            when (action) {
                is ReactionAction.SelectReaction ->
                    viewModel.viewModelScope.launch { viewModel.sendReaction(action.reactionOption, item) }
                ReactionAction.ReportMessage -> viewModel.reportIfReportable(item, ReportUserCallback(viewModel))
                else -> Unit
            }
        }
        return true
    }
}
