/*
 * Defines the actions a chat screen can emit, as a sealed hierarchy so a `when` over them can be
 * checked for exhaustiveness. Plain objects cover simple navigation. The other cases carry screen
 * coordinates, navigation arguments or callbacks through which the handler reports the user's
 * choice back to whoever emitted the action.
 */
package chat

import app.chat.MessageActionsSheet
import app.chat2.ChatDetailAction
import com.telvero.android.domain.messaging.model.LongClickDialogType
import com.telvero.android.domain.reaction.model.Reaction
import com.telvero.android.navigation.VideoCallArgs
import conversations.MessageRetrySheet
import navargs.PhotoViewerArgs
import navargs.ReportTarget
import navargs.VideoPlayerArgs
import report.UserActionsSheet

sealed class ChatAction {
    object Back : ChatAction()
    object CloseMenu : ChatAction()
    object ShowOptions : ChatAction()
    class ShowReactionPicker(val onReactionPicked: (MessageRetrySheet.RetryAction) -> Unit) :
        ChatAction()

    class ShowMessageOptions(val onOptionSelected: (MessageActionsSheet.MessageAction) -> Unit) : ChatAction()
    class Dismiss(val onResult: (UserActionsSheet.UserAction) -> Unit) : ChatAction()
    /**
     * Carries the pressed item's start position and height so the dialog can be placed against it.
     * The reactions list may itself be null or may hold null entries, and the chosen option comes
     * back through onReactionSelected.
     */
    class LongClickDialog(
        val startingX: Int,
        val startingY: Int,
        val height: Int,
        val type: LongClickDialogType,
        val isMine: Boolean,
        val reactions: List<Reaction?>?,
        val onReactionSelected: (ReactionAction) -> Unit
    ) : ChatAction()

    data class GoToGroupChatDetail(val chatId: Int, val userId: Int) : ChatAction()
    class OpenGame(val gamePath: String) : ChatAction()
    class OpenMedia(val media: PhotoViewerArgs) : ChatAction()
    class OpenDocument(val document: VideoPlayerArgs) : ChatAction()
    class OpenLocation(val location: ReportTarget) : ChatAction()
    class OpenVideoCall(val args: VideoCallArgs) : ChatAction()
    data class OpenChatDetail(val onOptionSelected: (ChatDetailAction) -> Unit) : ChatAction()
    data class GoToChangeWallpaper(
        val currentWallpaperId: String?,
        val chatName: String?,
        val chatId: Int
    ) : ChatAction()
}
