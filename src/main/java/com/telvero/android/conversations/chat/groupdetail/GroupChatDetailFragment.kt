/*
 * Shows a group chat's members and turns taps on the adapter's rows into view-model coroutines,
 * then answers the view model's LiveData streams with UI changes. onViewCreated starts the member
 * load with the chat id and current user id from the navigation arguments. The view model
 * publishes the member list and a loading flag, and observers push them into the list and the
 * progress bar. Rename, wallpaper and leave taps start work in the view model. Their results come
 * back as events that navigate to the rename screen, start the wallpaper activity, show a dialog
 * or close the leave sheet. The one mutable field is the open leave sheet.
 */
package com.telvero.android.conversations.chat.groupdetail

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialogs.BottomDialogFragment
import app.dialogs.showDialogFromFragment
import app.dialogs.showDialogWithCallbacks
import app.dialogs.showErrorDialog
import app.groupchat.ActionChatDetailsToUpdate
import app.groupchat.ChangeGroupNameCoroutine
import app.groupchat.GroupChatDetailAdapter
import app.groupchat.GroupChatDetailFragmentArgs
import app.groupchat.GroupChatDetailViewModel
import app.groupchat.LogChatScreenAnalyticsCoroutine
import app.groupchat.SetChatWallpaperCoroutine
import app.groupchat.StartLeavingConversationCoroutine
import app.groupchat.StartLoadingMembersCoroutine
import com.telvero.android.R
import conversations.ScreenClickDispatcher
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Details of one group chat (nav_conv's chatDetailFragment, opened from the chat screen with the
 * chat id and the current user's id): the members list with the rename, wallpaper and leave rows
 * of GroupChatDetailAdapter, all driven by GroupChatDetailViewModel's coroutines and events.
 */
class GroupChatDetailFragment : Fragment() {

    /**
     * Koin resolves the view model for this fragment, so it and any work launched in its
     * viewModelScope outlive a destroyed view and a configuration change.
     */
    private val viewModel: GroupChatDetailViewModel by viewModel()

    /**
     * Reads chatId and currentUserId lazily from the fragment's arguments, which the navigation
     * action that opened the screen set.
     */
    private val args: GroupChatDetailFragmentArgs by navArgs()

    /**
     * The leave confirmation sheet now on screen, or null; kept so the completion observer can
     * dismiss the same sheet the leave row opened.
     */
    private var leaveDialog: BottomDialogFragment? = null

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself; passing the container still lets the root's layout attributes resolve.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_chat_detail, container, false)

    /**
     * Observers are bound to viewLifecycleOwner, so a view recreated from the back stack registers
     * them afresh and the old view's observers are removed.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The view model keeps its analytics and token reader for this screen-view log alone.
        viewModel.viewModelScope.launch { LogChatScreenAnalyticsCoroutine(viewModel, getString(R.string.chat_detail_view)) }
        // Each row callback only starts work; its outcome reaches the screen through the observers
        // below, not as a return value.
        val detailAdapter = GroupChatDetailAdapter(
            onClickLeaveConversation = {
                leaveDialog = showDialogFromFragment(
                    R.drawable.ic_logout_white,
                    R.drawable.bg_oval_red,
                    R.string.chat_detail_leave_conversation_title,
                    R.string.chat_detail_leave_conversation_body,
                    secondaryButtonTitleResId = R.string.cancel,
                    primaryButtonAction = { StartLeavingConversationCoroutine(viewModel) }
                )
            },
            onEditGroupName = { viewModel.viewModelScope.launch { ChangeGroupNameCoroutine(viewModel) } },
            onItemClick = { viewModel.viewModelScope.launch { SetChatWallpaperCoroutine(viewModel) } }
        )
        // The merged listener's case 3: back goes through the activity.
        view.findViewById<ImageView>(R.id.chat_detail_btn_back).setOnClickListener(ScreenClickDispatcher(3, this))
        view.findViewById<RecyclerView>(R.id.chat_detail_rv).apply {
            // Vertical and not reversed, so members appear in the order the submitted list holds
            // them.
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            adapter = detailAdapter
        }

        // Each new member list from the view model replaces what the adapter shows.
        viewModel.membersLiveData.observe(viewLifecycleOwner) { detailAdapter.submitList(it) }
        // GONE rather than INVISIBLE, so the hidden bar takes no space in the layout.
        viewModel.loadingLiveData.observe(viewLifecycleOwner) { isLoading ->
            view.findViewById<ProgressBar>(R.id.chat_detail_pb_loading).visibility =
                if (isLoading) View.VISIBLE else View.GONE
        }
        // A leave or a load has ended, either way: the leave sheet closes.
        viewModel.completionEvent.observe(viewLifecycleOwner) {
            // The sheet may not be open, for example when the event ends a member load, and then
            // nothing is dismissed.
            leaveDialog?.dismiss()
            // Cleared so a later event does not try to dismiss a sheet that is already gone.
            leaveDialog = null
        }
        // Fired when the leave succeeded.
        viewModel.errorEvent.observe(viewLifecycleOwner) {
            // The event's value is ignored; only its arrival shows the purple confirmation.
            showDialogWithCallbacks(
                R.drawable.ic_logout_white,
                R.drawable.bg_oval_purple,
                R.string.chat_detail_left_confirmation
            )
        }
        // Fired when loading the members or leaving failed.
        viewModel.loadingEvent.observe(viewLifecycleOwner) {
            // The event's value is ignored, so every failure shows the same generic message.
            showErrorDialog(R.string.error_txt_oops, R.string.error_txt_something_went_wrong)
        }
        // The event carries only the group name; the chat id for the rename screen comes from this
        // screen's own arguments.
        viewModel.titleEvent.observe(viewLifecycleOwner) { groupName ->
            findNavController().navigate(ActionChatDetailsToUpdate(args.chatId, groupName))
        }
        // The pair holds the current wallpaper id first, the group name second.
        viewModel.nameChangedEvent.observe(viewLifecycleOwner) { (wallpaperId, groupName) ->
            startActivity(
                Intent("com.telvero.chat.wallpaper.set").setPackage(requireContext().packageName)
                    .putExtra("extra_set_chat_wallpaper_current_wallpaper_id", wallpaperId)
                    .putExtra("extra_set_chat_wallpaper_chat_name", groupName)
                    .putExtra("extra_set_chat_wallpaper_chat_id", args.chatId)
                    .putExtra("extra_set_chat_wallpaper_is_one_on_one", false)
            )
        }

        // Unlike the tap-driven work, the member load runs in the view's lifecycleScope, so
        // destroying the view cancels it.
        viewLifecycleOwner.lifecycleScope.launch {
            // run gets the launched coroutine's scope, so any work it launches there is cancelled
            // with the view as well.
            StartLoadingMembersCoroutine(viewModel, args.chatId, args.currentUserId).run(this)
        }
    }
}
