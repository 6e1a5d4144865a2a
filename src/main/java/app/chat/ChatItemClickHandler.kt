/*
 * Routes a tap on a chat message to its action. Items that are not Sendable are ignored, and
 * failed sends open the retry sheet. Audio opens message options for a reportable sender, while
 * video and photo open a viewer that prefers a local file over the server copy. Results go out
 * through viewModel.action, and a missing media URL triggers scrollToBottomEvent instead.
 */
package app.chat

import app.ui.LiveEventUtils
import app.util2.buildFileUrl
import chat.ChatAction
import com.telvero.android.conversations.chat.ChatFragment
import com.telvero.android.domain.messaging.model.ChatItem
import com.telvero.android.domain.messaging.model.Sendable
import navargs.PhotoViewerArgs
import navargs.VideoPlayerArgs

internal class ChatItemClickHandler(private val fragment: ChatFragment) : (ChatItem) -> Unit {

    override fun invoke(message: ChatItem): Unit = with(fragment) {
        val viewModel = viewModel
        if (message !is Sendable) return@with
        when {
            // This check comes first, so a failed item of any type gets the retry sheet rather
            // than its normal action.
            message.isFailed -> viewModel.showRetrySheet(message)

            message is ChatItem.Audio -> {
                val user = message.user
                // Options show only when isReportable returns true; a null user or a false result
                // does nothing.
                if (user?.isReportable(viewModel.lastUnreadIndex, viewModel.blockedUserIds) == true) {
                    val event = ChatAction.ShowMessageOptions(
                        ParticipantActionCallback(
                            viewModel = viewModel,
                            audioId = message.id,
                            user = user,
                        )
                    )
                    viewModel.action.value = event
                }
            }

            message is ChatItem.Video -> {
                val url: String?
                val isHeaderRequired: Boolean
                // One flag drives both isHeaderRequired and isHttpProtocolRequired. It is true
                // only for the server URL built from the file id, and false when the local path is
                // played.
                if (!viewModel.fileStoreInteractor.exists(message.localFilePath)) {
                    // No local copy: play the uploaded file from the server
                    isHeaderRequired = true
                    url = buildFileUrl(null, message.file?.id)
                } else {
                    isHeaderRequired = false
                    url = message.localFilePath
                }

                // A null URL opens nothing and only triggers scrollToBottomEvent; the photo branch
                // does the same.
                if (url == null) {
                    LiveEventUtils.trigger(viewModel.scrollToBottomEvent)
                } else {
                    val reportRequest = viewModel.createReportRequest(message.id, message.user)

                    val videoCallArgs = VideoPlayerArgs(
                        url = url,
                        reportArgs = reportRequest,
                        isHeaderRequired = isHeaderRequired,
                        isHttpProtocolRequired = isHeaderRequired,
                    )

                    viewModel.action.value = ChatAction.OpenDocument(videoCallArgs)
                }
            }

            message is ChatItem.Photo -> {
                val url = when {
                    // The local file is used when it exists; otherwise fullPhotoUrl is used, which
                    // may be null.
                    viewModel.fileStoreInteractor.exists(message.localFilePath) -> message.localFilePath
                    else -> message.fullPhotoUrl
                }

                if (url == null) {
                    LiveEventUtils.trigger(viewModel.scrollToBottomEvent)
                } else {
                    val matchReportInfo = viewModel.createReportRequest(message.id, message.user)
                    val contentData = PhotoViewerArgs(
                        source = url,
                        reportArgs = matchReportInfo,
                        isGameImage = false,
                    )
                    viewModel.action.value = ChatAction.OpenMedia(contentData)
                }
            }

            message is ChatItem.Sticker && !message.isIncoming && message.isFailed -> {
                viewModel.showRetrySheet(message)
            }
            message is ChatItem.CustomSticker && !message.isIncoming && message.isFailed -> {
                viewModel.showRetrySheet(message)
            }
        }
    }
}
