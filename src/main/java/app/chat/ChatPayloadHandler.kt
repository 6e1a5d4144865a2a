/*
 * Routes a game invitation action from the chat screen to the fragment's view model. The primary
 * and tertiary kinds both start the game, with the flag true or false, and then either clear the
 * selection or call launchDtInvite. The secondary kind opens the invitation's image in the photo
 * viewer.
 */
package app.chat

import chat.ChatAction
import com.telvero.android.R
import com.telvero.android.conversations.chat.ChatFragment
import navargs.PhotoViewerArgs

class ChatPayloadHandler(
    private val fragment: ChatFragment
) : (GameInvitationAction) -> Unit {
    override fun invoke(action: GameInvitationAction) {
        val viewModel = fragment.getViewModel()
        when (action) {
            is GameInvitationAction.Primary -> {
                viewModel.launchStartGame(action.invitation, true)
                viewModel.launchClearSelection()
            }

            is GameInvitationAction.Secondary -> {
                // Nothing happens when the invitation has no inner invitation, since the viewer
                // needs its image, score, word and icon.
                action.invitation.invitation?.let { invitation ->
                    val photoArgs = PhotoViewerArgs(
                        invitation.image,
                        reportArgs = viewModel.createReportRequest(action.invitation.id, action.invitation.user),
                        isGameImage = true
                    ).apply {
                        // The extras pass the theme, score, background colour, word and icon to
                        // the viewer under these string keys.
                        extraViewSource.putInt("custom_theme_key", R.style.Telvero)
                        extraViewSource.putInt("score_key", invitation.score)
                        extraViewSource.putInt("score_background_key", R.color.blue)
                        extraViewSource.putString("word_key", invitation.word)
                        extraViewSource.putString("icon_key", invitation.icon)
                    }
                    // The viewer is not opened directly; an OpenMedia action wrapping the prepared
                    // args is placed on the view model's action value.
                    viewModel.action.setValue(ChatAction.OpenMedia(photoArgs))
                }
            }

            is GameInvitationAction.Tertiary -> {
                viewModel.launchStartGame(action.invitation, false)
                viewModel.launchDtInvite()
            }
        }
    }
}
