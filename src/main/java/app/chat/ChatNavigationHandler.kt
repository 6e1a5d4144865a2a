/*
 * Turns each ChatAction into a screen change, but only while the fragment's navigation controller
 * reports it is resumed. Actions go one of three ways. Some are nav graph moves through
 * findNavController. Some open sheets or dialogs on the parent fragment's child fragment manager,
 * each given a callback object built from the action. The rest are implicit intents limited to
 * this app's package and started for a result with a fixed request code. Action types with no
 * branch fall through the if/else chain and do nothing.
 */
package app.chat

import android.content.Intent
import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import app.chat2.ChatDetailFragment
import chat.ChatAction
import com.telvero.android.R
import com.telvero.android.conversations.chat.ChatFragment
import conversations.MessageRetrySheet
import gameargs.gameArgumentBundle
import navargs.navigateToDirections
import report.UserActionsSheet

class ChatNavigationHandler(private val chatFragment: ChatFragment) : (ChatAction) -> Unit {
    override fun invoke(action: ChatAction) {
        chatFragment.chatNavigationController.value.let { navigationController ->
            // Navigation events are dropped while the controller does not allow navigation
            if (navigationController.isResumed) {
                // Back pops one entry off the nav back stack; popBackStack returns false and
                // changes nothing when there is no entry to pop.
                if (action == ChatAction.Back) {
                    navigationController.fragment.findNavController().popBackStack()
                } else if (action == ChatAction.CloseMenu) {
                    // CloseMenu goes to the chat recording destination, and the same action id is
                    // passed both inside the directions and as the first argument of
                    // navigateToDirections.
                    val directions = ActionOnlyNavDirections(R.id.action_chat_to_chatRecordingFragment)
                    navigationController.fragment.findNavController().navigateToDirections(
                        R.id.action_chat_to_chatRecordingFragment,
                        directions
                    )
                } else if (action == ChatAction.ShowOptions) {
                    val fragment = navigationController.fragment
                    val context = fragment.requireContext()
                    // ShowOptions opens the media capture screen by action string; setPackage
                    // keeps the intent from resolving to another app, and the result comes back to
                    // this fragment under request code 200.
                    val intent = Intent("com.telvero.android.media.capture.open").setPackage(context.packageName)
                    fragment.startActivityForResult(intent, 200)
                } else if (action is ChatAction.ShowReactionPicker) {
                    // The sheet gets a StickerResultForwarder built from this action, so its
                    // callback holds the event that opened it; when the fragment has no parent
                    // fragment, no sheet is shown and the action is dropped.
                    action.let { longClickItemEvent ->
                        navigationController.fragment.parentFragment?.let { parentFragment ->
                            parentFragment.childFragmentManager?.let { fragmentManager ->
                                MessageRetrySheet.newInstance(
                                    onRetryOptionChanged = StickerResultForwarder(longClickItemEvent)
                                ).show(fragmentManager, MessageRetrySheet::class.java.simpleName)
                            }
                        }
                    }
                } else if (action is ChatAction.ShowMessageOptions) {
                    // Same pattern as the reaction picker, but with MessageActionsSheet and an
                    // ActionResultForwarder built from the action; the class simple name is used
                    // as the fragment tag.
                    action.let { longClickItemEvent ->
                        navigationController.fragment.parentFragment?.let { parentFragment ->
                            parentFragment.childFragmentManager?.let { fragmentManager ->
                                MessageActionsSheet.newInstance(
                                    onMessageOptionChanged = ActionResultForwarder(longClickItemEvent)
                                ).show(fragmentManager, MessageActionsSheet::class.java.simpleName)
                            }
                        }
                    }
                } else if (action is ChatAction.Dismiss) {
                    // Dismiss opens the user actions sheet, passing a ResultHandler built from the
                    // action, and needs a parent fragment just like the other sheets.
                    action.let { removeUserEvent ->
                        navigationController.fragment.parentFragment?.let { parentFragment ->
                            parentFragment.childFragmentManager?.let { fragmentManager ->
                                UserActionsSheet.newInstance(
                                    onUserOptionChanged = ResultHandler(removeUserEvent)
                                ).show(fragmentManager, UserActionsSheet::class.java.simpleName)
                            }
                        }
                    }
                } else if (action is ChatAction.GoToGroupChatDetail) {
                    // The action's chatId and userId travel to the chat detail destination through
                    // ChatToChatDetailPageAction.
                    action.let { goToGroupChatDetail ->
                        val directions = ChatToChatDetailPageAction(
                            goToGroupChatDetail.chatId,
                            goToGroupChatDetail.userId
                        )
                        navigationController.fragment.findNavController().navigateToDirections(
                            R.id.action_chat_to_chatDetailPage,
                            directions
                        )
                    }
                } else if (action is ChatAction.OpenGame) {
                    action.let { gameOpenEvent ->
                        val fragment = navigationController.fragment
                        val context = fragment.requireContext()
                        // The game path is packed into a Bundle by gameArgumentBundle, with null
                        // as the second argument, and that Bundle is nested as a single extra.
                        val bundle: Bundle = gameArgumentBundle(gameOpenEvent.gamePath, null)
                        val intent = Intent("com.telvero.android.ppi.game.open").setPackage(context.packageName)
                            .putExtra("extra-game-argument-key", bundle)
                        // Request code 400 is the one that marks a game result when it returns to
                        // this fragment.
                        fragment.startActivityForResult(intent, 400)
                    }
                } else if (action is ChatAction.OpenMedia) {
                    action.let { messageEvent ->
                        val fragment = navigationController.fragment
                        val context = fragment.requireContext()
                        val intent = Intent("com.telvero.android.photoviewer.open").setPackage(context.packageName)
                            .putExtra("extra-photo-viewer-args", messageEvent.media)
                        // OpenMedia, OpenDocument and OpenLocation all start with request code
                        // 300, so a result handler cannot tell them apart by the code alone.
                        fragment.startActivityForResult(intent, 300)
                    }
                } else if (action is ChatAction.OpenDocument) {
                    action.let { filePickerEvent ->
                        val fragment = navigationController.fragment
                        val context = fragment.requireContext()
                        // OpenDocument launches the video player screen with the action's document
                        // as its argument.
                        val intent = Intent("com.telvero.android.videoplayer.open").setPackage(context.packageName)
                            .putExtra("extra-video-player-args", filePickerEvent.document)
                        fragment.startActivityForResult(intent, 300)
                    }
                } else if (action is ChatAction.OpenLocation) {
                    action.let { shareLocationOption ->
                        val fragment = navigationController.fragment
                        val context = fragment.requireContext()
                        // OpenLocation launches the report screen, passing the action's location
                        // under the report type key.
                        val intent = Intent("com.telvero.android.conversations.report.open")
                            .setPackage(context.packageName)
                            .putExtra("extra-report-type", shareLocationOption.location)
                        fragment.startActivityForResult(intent, 300)
                    }
                } else if (action is ChatAction.LongClickDialog) {
                    // The dialog is placed from the action's starting coordinates and message
                    // height; a null reactions list becomes an empty one, so the dialog always
                    // gets a list.
                    action.let { longClickDialog ->
                        navigationController.fragment.parentFragment?.let { parentFragment ->
                            parentFragment.childFragmentManager?.let { fragmentManager ->
                                ReactionDialog.newInstance(
                                    someX = longClickDialog.startingX,
                                    someY = longClickDialog.startingY,
                                    messageHeight = longClickDialog.height,
                                    onlyLongClick = longClickDialog.type,
                                    mine = longClickDialog.isMine,
                                    reactions = longClickDialog.reactions ?: emptyList(),
                                    actionSelected = GameResultForwarder(longClickDialog)
                                ).show(fragmentManager, ReactionDialog::class.java.simpleName)
                            }
                        }
                    }
                } else if (action is ChatAction.OpenVideoCall) {
                    action.let { openVideoCall ->
                        val fragment = navigationController.fragment
                        val context = fragment.requireContext()
                        val intent = Intent("com.telvero.android.call.open").setPackage(context.packageName)
                            .putExtra("extra-video-call-args", openVideoCall.args)
                        // Video call results return with request code 500.
                        fragment.startActivityForResult(intent, 500)
                    }
                } else if (action is ChatAction.OpenChatDetail) {
                    action.let { openChatDetail ->
                        val fragmentManager = navigationController.fragment.childFragmentManager
                        ChatDetailFragment.newInstance(openChatDetail.onOptionSelected)
                            .show(fragmentManager, ChatDetailFragment::class.java.simpleName)
                    }
                } else if (action is ChatAction.GoToChangeWallpaper) {
                    action.let { goToChangeWallpaper ->
                        val fragment = navigationController.fragment
                        val context = fragment.requireContext()
                        // The wallpaper screen starts without a result, and the is-one-on-one
                        // extra is always sent as false, whatever the chat.
                        val intent = Intent("com.telvero.chat.wallpaper.set").setPackage(context.packageName)
                            .putExtra("extra_set_chat_wallpaper_current_wallpaper_id", goToChangeWallpaper.currentWallpaperId)
                            .putExtra("extra_set_chat_wallpaper_chat_name", goToChangeWallpaper.chatName)
                            .putExtra("extra_set_chat_wallpaper_chat_id", goToChangeWallpaper.chatId)
                            .putExtra("extra_set_chat_wallpaper_is_one_on_one", false)
                        fragment.startActivity(intent)
                    }
                }
            }
        }
    }
}
